/*
 * Static helpers that check and convert dates and times between yyyymmdd integers, "ddMONyy" and
 * "dd-MON-yy" strings, "yyyyMMdd HH:mm:ss.SSS" text and epoch milliseconds. The converters such as
 * verifyDate and MATRIXDateString_To_int are built on isValidDate, getMonthNoString and
 * getMonthString. Several methods share the static SimpleDateFormat fields and the MonthArr table,
 * and the time-zone variants clone the shared formatter instead of changing it. setOutput and
 * setError send the JVM's standard streams to append-mode log files whose names come from system
 * properties plus the current date and minute. Reflection helpers dump public fields, copy
 * same-named fields between objects and fill new objects by position from Vectors, converting
 * types as they go. Console prompts, locale number formatting and a command-line entry point that
 * parses connection options and starts the CORBA ORB complete the class.
 */
package com.qualemex.stkloan.common.UTILTools;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * Implements SLConstants, which lets isCollateral name the TT_ constants without qualification;
 * every member is static.
 */
public final class SLUtility
  implements SLConstants
{
  /**
   * Bit values for Monday through Friday; a mask is the sum of the days it holds, so 5 (1+4) means
   * Monday and Wednesday.
   */
  public static int[] MarkDaysMaskArr = { 1, 2, 4, 8, 16 };
  /**
   * Lines up by index with MarkDaysMaskArr; each name but the last ends in a space so getMarkDays
   * can join them and trim only the end.
   */
  public static String[] MarkDaysNameArr = { "Mon ", "Tue ", "Wed ", "Thu ", "Fri" };
  /**
   * Charset name used by both unicode2japanese and japanese2unicode; the text comes back unchanged
   * after a round trip only while the two share this value.
   */
  private static String JAPANESE_ENCODE = "SJIS";

  /**
   * Shared "yyyyMMdd HH:mm:ss.SSS" formatter; convertDatetime and getDatetime are inverses through
   * it, and the time-zone methods clone it before setting a zone, so this instance keeps the
   * default zone.
   */
  public static final SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS");

  public static final SimpleDateFormat dateformat_msg = new SimpleDateFormat("MMdd HH:mm:ss");

  public static final SimpleDateFormat dateformatYYYYMMDD = new SimpleDateFormat("yyyyMMdd");

  public static final SimpleDateFormat dateformatHHMI = new SimpleDateFormat("HHmm");

  public static final SimpleDateFormat dateformatHHMISS = new SimpleDateFormat("HHmmss");
  /**
   * Names of the system properties whose values give the base file name for redirected standard
   * output and standard error.
   */
  public static final String OUTFILE_PROP = "OUTPUT_FILE";
  public static final String ERRFILE_PROP = "ERROR_FILE";
  public static final String TMP_DBPROP_FILE = "tmp_dbprop.txt";
  // CORBA interface, object and module names keyed by server code
  private static final Hashtable hmap;
  private static final String[] ServerArr;
  private static final int _debug = 1;
  /**
   * Index 0 holds a placeholder so that each month's index equals its number (JAN is 1);
   * getMonthNo returns 0 and getMonthString returns this entry for anything unknown.
   */
  private static String[] MonthArr = { "000", "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };

  /**
   * Returns a constant identification string and reads no state.
   */
  public static String getMatrixVersion()
  {
    return "@(#)SLUtility.java\t3.1 04/26/03 ";
  }

  /**
   * Builds a space-separated list of weekday names from a bit mask, e.g. 5 gives "Mon Wed" and 31
   * gives all five; bits above 16 are ignored, and a zero or negative mask gives "".
   */
  final public static String getMarkDays(int mask)
  {
    StringBuffer buffer = null;
    if (mask <= 0)
    {
      return "";
    }
    int count = MarkDaysMaskArr.length;
    buffer = new StringBuffer(20);

    for (int idx = 0; idx < count; idx++) {
      if ((MarkDaysMaskArr[idx] & mask) == 0) continue;
      buffer.append(MarkDaysNameArr[idx]);
    }

    // trim removes the trailing space left when the last name appended is not "Fri".
    return buffer.toString().trim();
  }

  /**
   * Exact, case-sensitive match against MonthArr, so "MAR" gives 3 while "mar" or "XYZ" give 0,
   * the same value as the placeholder.
   */
  final public static int getMonthNo(String month)
  {
    int idx = 0;
    int count = MonthArr.length;

    for (idx = 0; idx < count; idx++) {
      if (!MonthArr[idx].equals(month)) continue;
      return idx;
    }

    return 0;
  }

  /**
   * Pads to two digits, so "MAR" gives "03" and an unknown month gives "00";
   * MATRIXDateString_To_JavaDate builds its parse text from this result.
   */
  final public static String getMonthNoString(String month)
  {
    int monthNo = getMonthNo(month);
    if (monthNo < 10) {
      return "0" + String.valueOf(monthNo);
    }
    return String.valueOf(monthNo);
  }

  final public static String getMonthString(int month)
  {
    // Month numbers outside 1..12 return the "000" placeholder instead of throwing.
    if ((month < 1) || (month > 12))
      return MonthArr[0];
    return MonthArr[month];
  }

  /**
   * Rejects years outside 1970..9999, months outside 1..12 and days outside 1..31, then caps the
   * day by month: (2024,2,29) passes, while (2023,2,29) and (2023,4,31) fail.
   */
  final public static boolean isValidDate(int year, int month, int day)
  {
    if (year != 9999)
    {
      if ((year < 1970) || (year > 9999)) {
        return false;
      }
    }
    if ((month < 1) || (month > 12))
      return false;
    if ((day < 1) || (day > 31)) {
      return false;
    }
    int leap = 0;
    int maxDay = 31;

    // Gregorian rule: 2000 is leap because it divides by 400; 2100 is not, because it divides by
    // 100 but not by 400.
    if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
    {
      leap = 1;
    }

    if ((month == 4) || (month == 6) || (month == 9) || (month == 11))
    {
      maxDay = 30;
    }

    // February's cap depends on the leap flag; every other month keeps 31 unless it was lowered to
    // 30 above.
    if ((month == 2) && (leap == 0))
      maxDay = 28;
    else if ((month == 2) && (leap == 1))
      maxDay = 29;
    if (day > maxDay) {
      return false;
    }
    return true;
  }

  /**
   * Splits a yyyymmdd integer with division and remainder, e.g. 20230431 gives 2023, 4 and 31 and
   * fails because April has 30 days; a value with fewer than eight digits yields a year below 1970
   * and fails.
   */
  final public static boolean isValidDate(int date)
  {
    return isValidDate(date / 10000, date % 10000 / 100, date % 10000 % 100);
  }

  // expects "HH:mm:ss"
  final public static boolean isValidTime(String time)
  {
    // Parses only the digit pairs at positions 0-1, 3-4 and 6-7 and does not compare the
    // separators at 2 and 5; a non-numeric pair makes parseInt throw, and the catch returns false.
    if ((time == null) || (time.length() != 8))
      return false;
    try
    {
      int hours = Integer.parseInt(time.substring(0, 2));
      int minutes = Integer.parseInt(time.substring(3, 5));
      int seconds = Integer.parseInt(time.substring(6));
      if ((hours < 0) || (hours > 23))
        return false;
      if ((minutes < 0) || (minutes > 59))
        return false;
      if ((seconds < 0) || (seconds > 59)) {
        return false;
      }
      return true;
    }
    catch (Throwable e)
    {
      return false;
    }
  }

  // returns the yyyymmdd value, or 0 if invalid
  final public static int verifyDate(String date)
  {
    // Trims first, so surrounding blanks are allowed; only the first eight characters after
    // trimming are read, so "20230115 09:30" yields 20230115.
    if ((date == null) || (date.trim().length() < 8))
      return 0;
    int month = 0;
    int day = 0;
    int year = 0;
    try
    {
      year = Integer.parseInt(date.trim().substring(0, 4));
      month = Integer.parseInt(date.trim().substring(4, 6));
      day = Integer.parseInt(date.trim().substring(6, 8));

      if (isValidDate(year, month, day) == false) {
        return 0;
      }
    }
    catch (Throwable e)
    {
      return 0;
    }
    // Rebuilds the number from its parts, e.g. 2023, 1 and 15 give 20230115, so leading zeros in
    // the text do not matter.
    return year * 10000 + month * 100 + day;
  }

  // expects "yyyymmdd HH:mm:ss" optionally followed by ".SSS"
  final public static boolean isValidDateTime(String dateTime)
  {
    if (dateTime == null)
      return false;
    dateTime = dateTime.trim();
    int length = dateTime.length();
    // After trimming, only length 17 ("yyyymmdd HH:mm:ss") or 21 (the same plus ".SSS") is
    // accepted.
    if ((length != 17) && (length != 21)) {
      return false;
    }
    if (verifyDate(dateTime.substring(0, 8)) <= 0)
      return false;
    if (dateTime.charAt(8) != ' ') {
      return false;
    }
    if (isValidTime(dateTime.substring(9, 17)) == false)
      return false;
    if (length == 17) {
      return true;
    }
    if (dateTime.charAt(17) != '.')
      return false;
    try {
      // Exactly three characters remain here because the length is 21; non-numeric text throws,
      // and a negative value such as "-12" is rejected.
      int millis = Integer.parseInt(dateTime.substring(18));
      if (millis < 0)
        return false;
      return true;
    }
    catch (Throwable e)
    {
      return false;
    }
  }

  /**
   * Turns a yyyymmdd value into "dd-MON-yy", e.g. 20230115 gives "15-JAN-23"; a bad month or day
   * returns an error message string instead of throwing, and the year is not range-checked.
   */
  final public static String getFormatedDate(long date)
  {
    String[] monthNames = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };

    int[] monthDays = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    String str = String.valueOf(date);

    int month = (int)(date / 100L) % 100;
    int day = (int)date % 100;

    if ((month > 12) || (month < 1)) {
      return "ERROR on month number";
    }

    // February uses isLeapYear on the year part, so 20240229 passes and 20230229 returns the error
    // text.
    if (month == 2) {
      if (isLeapYear((int)date / 10000) == true) {
        if ((day == 0) || (day > 29))
          return "ERROR on number of days";
      } else if ((day == 0) || (day > monthDays[(month - 1)]))
      {
        return "ERROR of number of days";
      }
    } else if ((day == 0) || (day > monthDays[(month - 1)])) {
      return "ERROR of number of days";
    }

    // Day and year are sliced from the decimal string (from position 6, and positions 2-3), so the
    // slices line up only for an eight-digit input.
    return new String(str.substring(6) + "-" + monthNames[(int)(date / 100L % 100L - 1L)] + "-" + str.substring(2, 4));
  }

  /**
   * Below 1753 every multiple of 4 is leap; after that the century rule applies, so 1700 counts as
   * leap, 1900 does not and 2000 does.
   */
  final public static boolean isLeapYear(int year)
  {
    if (year % 4 > 0) {
      return false;
    }
    if (year > 1752)
    {
      if (year % 100 == 0)
      {
        if (year % 400 == 0)
          return true;
        return false;
      }
      return true;
    }
    return true;
  }

  /**
   * Reads the value as HHMM, pads it to four digits and puts a colon after the first two, so 930
   * gives "09:30" and 5 gives "00:05".
   */
  final public static String getFormatedTime(int time)
  {
    String timeValue = null;
    try
    {
      timeValue = String.format("%04d", time);
    } catch (Exception e) {
      return "Invalid format";
    }

    return timeValue.substring(0, 2) + ":" + timeValue.substring(2);
  }

  /**
   * Adds calendar days to a yyyymmdd value through Calendar, or subtracts them when the count is
   * negative: 20230130 plus 5 gives 20230204, and 20240301 minus 1 gives 20240229. A zero day
   * count or a zero date comes back unchanged.
   */
  final public static int dateAdd(int date, int days)
  {
    int year = 0;
    int rest = 0;

    if (days == 0)
      return date;
    if (date == 0) {
      return date;
    }

    Calendar calendar = Calendar.getInstance();

    year = date / 10000;
    rest = date % 10000;

    int month = rest / 100;
    int day = rest % 100;

    // clear resets the time-of-day fields so that only year, month and day decide the result;
    // Calendar months start at 0, hence month - 1.
    calendar.clear();
    calendar.set(year, month - 1, day);

    // The default Calendar is lenient, so an impossible input such as 20230231 first rolls over to
    // 20230303 before the days are added.
    calendar.add(Calendar.DATE, days);

    return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DATE);
  }

  /**
   * Parses "yyyyMMdd HH:mm:ss.SSS" in the default zone into epoch milliseconds. Parsing with a
   * ParsePosition returns null on failure instead of throwing, and text after a valid prefix is
   * ignored. Empty or unparsable text gives 0, which getDatetime maps back to "".
   */
  final public static long convertDatetime(String dateTime)
  {
    if (dateTime.length() == 0) return 0L;
    Date date = dateformat.parse(dateTime, new ParsePosition(0));
    return date == null ? 0L : date.getTime();
  }

  /**
   * Inverse of convertDatetime; zero or negative values, including that method's failure result,
   * give "".
   */
  final public static String getDatetime(long millis)
  {
    if (millis <= 0L) {
      return "";
    }
    return new String(dateformat.format(new Date(millis)));
  }

  /**
   * This helper and the ones below format the current instant with the shared formatters in the
   * JVM's default zone.
   */
  final public static String getCurrentTime()
  {
    return dateformat.format(new Date());
  }

  final public static String getCurrentDateYYYYMMDD()
  {
    return dateformatYYYYMMDD.format(new Date());
  }

  final public static String getCurrentTimeHHMI()
  {
    return dateformatHHMI.format(new Date());
  }

  final public static String getCurrentTimeHHMISS()
  {
    return dateformatHHMISS.format(new Date());
  }

  final public static String getDateMsg()
  {
    return dateformat_msg.format(new Date());
  }

  /**
   * Formats the current instant in the EST zone using a clone, so the shared dateformat keeps its
   * default zone.
   */
  final public static String getCurrentTimeCentral()
  {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("EST"));
    SimpleDateFormat format = (SimpleDateFormat)dateformat.clone();
    format.setTimeZone(calendar.getTimeZone());
    return format.format(calendar.getTime());
  }

  /**
   * Like getCurrentTimeCentral but shifted by the given offsets first, e.g. (1, -30) gives the EST
   * time 30 minutes ahead; zero offsets skip the add.
   */
  final public static String getCurrentTimeLocal(int hours, int minutes)
  {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("EST"));
    if (hours != 0)
      calendar.add(Calendar.HOUR_OF_DAY, hours);
    if (minutes != 0)
      calendar.add(Calendar.MINUTE, minutes);
    SimpleDateFormat format = (SimpleDateFormat)dateformat.clone();
    format.setTimeZone(calendar.getTimeZone());
    return format.format(calendar.getTime());
  }

  /**
   * Formats the current instant in GMT with the shared layout, again on a cloned formatter.
   */
  final public static String getCurrentTimeGMT()
  {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);

    Date date = calendar.getTime();
    SimpleDateFormat format = (SimpleDateFormat)dateformat.clone();
    format.setTimeZone(calendar.getTimeZone());
    return format.format(date);
  }

  /**
   * Command-line entry. With exactly one argument, whatever its value, it prints the current time
   * in both MATRIX formats and round-trips the date string. Otherwise at least five arguments are
   * needed, or usage is printed and the process exits with status 1.
   */
  public static void main(String[] args)
  {
    if (args.length == 1) {
      Date date = new Date();
      String str = JavaDate_To_MATRIXDateTimeString(date);
      System.out.println("Current Datetime: " + str);

      str = JavaDate_To_MATRIXDateString(date);
      System.out.println("Current Date: " + str);
      try
      {
        date = MATRIXDateString_To_JavaDate(str);
      }
      catch (Throwable e) {
        System.out.println("Current Datetime(no time) Exception(Exiting..):\n" + e.toString());

        return;
      }
      // The reparsed date carries no time part, so this line shows midnight with zero
      // milliseconds.
      str = JavaDate_To_MATRIXDateTimeString(date);
      System.out.println("Current Datetime(no time): " + str);
      return;
    }
    if (args.length < 5) {
      System.out.println("Different Utility Run-time functions:" + args.length);
      System.out.println("Usage:\nSLUtility -ping|-getior|-connect|-test\n        -host=<IP|Fully Qualified HostName (FQNM)>\n        -context=test|devl|prod|cntg\n        -location=comma separated list of locations\n        -server=comma separated list of Servers\n        -domain=IDL Interface Domain.app.corp.example is assumed if not supplied\n        -port=orbixd daemon port, 2070 is assumed if not supplied\n");

      System.out.println("For -connect: '<DBURL> <User> <Password> <Program|-Pstoredproc> <OUT: -i|-c|-v|-Cclassfile> <IN: -i<int>|-c<String>|-v<String>>' must be supplied.");

      System.out.println("\nExample: -ping -host=host.app.corp.example -context=devl -location=NY,All -server=UC,TC");

      System.exit(1);
    }

    boolean failed = false;
    String host = "";
    String domain = "app.corp.example"; String context = ""; String locations = "";

    String servers = "";
    int port = 2070;

    // Only -ping and -getior lead to option parsing and the ORB start; any other first argument,
    // with five or more arguments, falls through and returns without output.
    boolean runMode = (args[0].equals("-ping")) || (args[0].equals("-getior"));

    if (runMode) {
      try {
        // stops parsing once a host without a domain part is seen
        boolean hostInvalid = false;
        // Options may come in any order and a later copy of an option overrides an earlier one;
        // parsing stops right after a host name that has no dot.
        for (int idx = 1; (!hostInvalid) && (idx < args.length); idx++)
          if (args[idx].startsWith("-host="))
          {
            host = args[idx].substring(6);
            if (host.indexOf(".") == -1) {
              System.out.println("Please supply Fully Qualified Host Name");
              hostInvalid = true;
              failed = true;
            }
          }
          else if (args[idx].startsWith("-domain=")) {
            domain = args[idx].substring(8);
          }
          else if (args[idx].startsWith("-port=")) {
            // A non-numeric port makes parseInt throw; the catch below reports it and sets failed.
            port = Integer.parseInt(args[idx].substring(6));
          }
          else if (args[idx].startsWith("-context=")) {
            context = args[idx].substring(9);
          }
          else if (args[idx].startsWith("-location=")) {
            locations = args[idx].substring(10);
          }
          else if (args[idx].startsWith("-server="))
            servers = args[idx].substring(8);
        // When no locations are given, the server list is used as the location list.
        if (locations.length() == 0) locations = servers;
      }
      catch (Exception e)
      {
        System.err.println("ERROR(SLUtility(-run))" + e);
        failed = true;
      }

      if (failed == false) {
        System.out.println("Running with:" + host + " " + domain + " " + port + " " + context + " " + locations + " " + servers);
        try
        {
          // Runs only when parsing succeeded; a CORBA SystemException is reported separately from
          // other exceptions.
          ORB.init(new String[] { "" }, null);
        } catch (SystemException e) {
          System.out.println("ERROR(CORBA): SLUtility(-run)::" + e);
          failed = true;
        } catch (Exception e) {
          System.out.println("ERROR: SLUtility(-run)::" + e);
          failed = true;
        }
      }
    }
  }

  // builds "<property value>.<yyyymmdd>_<HHmm>.log", or null if the property is unset
  private static String getStreamName(String propertyName)
  {
    // Reads a JVM system property, not an environment variable; because the name goes down to the
    // minute, runs that start within the same minute append to the same file.
    String str = System.getProperties().getProperty(propertyName);

    if (str == null) return null;

    return str + "." + getCurrentDateYYYYMMDD() + "_" + getCurrentTimeHHMI() + ".log";
  }

  /**
   * Opens the file in append mode with autoflush, so each println reaches the file at once; step
   * records which constructor failed (1 opening the file, 2 wrapping it) for the error message,
   * and every failure returns null.
   */
  private static final PrintStream getStream(String fileName)
  {
    if (fileName == null) return null;

    int step = 0;
    PrintStream stream = null;
    try {
      step = 1;
      FileOutputStream fileStream = new FileOutputStream(fileName, true);
      step = 2;
      stream = new PrintStream(fileStream, true);
    } catch (IOException e) {
      System.err.println("ERROR in Fileopen(UTILTools.SLUtility.getStream:" + step + "):" + e);

      return null;
    } catch (Exception e) {
      System.err.println("ERROR in Fileopen(UTILTools.SLUtility.getStream:" + step + "):" + e);

      return null;
    }
    // A stream that already reports an error is dropped and null is returned.
    if ((stream != null) && (stream.checkError()))
      return null;
    return stream;
  }

  /**
   * Same as setOutput(null), so a new LogThread starts whenever the redirect succeeds.
   */
  public static String setOutput()
  {
    return setOutput(null);
  }

  /**
   * Sends System.out to the file named from the OUTPUT_FILE property and returns that name. If the
   * property is unset or the file cannot be opened, it returns null, leaves System.out as it was
   * and starts no thread. A new LogThread starts only when none is passed in; a start failure is
   * printed to System.err and the name is still returned.
   */
  public static String setOutput(LogThread logThread)
  {
    String str = getStreamName(OUTFILE_PROP);

    if (str == null) return null;
    PrintStream stream = getStream(str);

    if (stream == null) return null;
    System.setOut(stream);

    if (logThread == null) {
      LogThread newLogThread = new LogThread();
      try {
        newLogThread.start();
        // This message goes to the new log file, because System.out was replaced above.
        System.out.println("LogThread Started.");
      } catch (IllegalThreadStateException e) {
        System.err.println("ERROR - UNABLE to Start LogThread:" + e);
      }
    }
    return str;
  }

  /**
   * Sends System.err to a file named from ERROR_FILE, or from OUTPUT_FILE when ERROR_FILE is
   * unset; when neither gives a file, it returns null and leaves System.err as it was.
   */
  public static String setError()
  {
    String str = getStreamName(ERRFILE_PROP);

    if (str == null)
      str = getStreamName(OUTFILE_PROP);
    if (str == null) return null;
    PrintStream stream = getStream(str);

    if (stream == null) return null;
    System.setErr(stream);
    return str;
  }

  final public static String dumpObject(Object object)
  {
    return dumpObject(object, null);
  }

  /**
   * Lists the fields declared by the object's own class, statics included but not inherited ones,
   * one per line. Only public values are read, e.g. "count = [3]"; other fields show a marker for
   * their access level. Without a header, the first line uses the object's toString.
   */
  final public static String dumpObject(Object object, String header)
  {
    if (object == null) return "dumpObject() called with null object!";
    StringBuffer buffer = new StringBuffer(4096);
    Field[] fields = object.getClass().getDeclaredFields();

    if (header == null)
      buffer.append("Dumping " + object + ":\n");
    else {
      buffer.append(header);
      buffer.append('\n');
    }
    for (int i = 0; i < fields.length; i++) {
      try {
        int modifiers = fields[i].getModifiers();
        if (Modifier.isPrivate(modifiers)) {
          buffer.append("\t" + fields[i].getName() + " = ***private***\n");
        }
        else if (Modifier.isProtected(modifiers)) {
          buffer.append("\t" + fields[i].getName() + " = ***protected***\n");
        }
        else if (Modifier.isPublic(modifiers)) {
          // Field.get can still throw IllegalAccessException, e.g. for a public field of a class
          // this code cannot reach; the catch records it and the dump goes on.
          buffer.append("\t" + fields[i].getName() + " = [" + fields[i].get(object) + "]\n");
        }
        else
        {
          buffer.append("\t" + fields[i].getName() + " = ***not public***\n");
        }
      }
      catch (IllegalAccessException e)
      {
        buffer.append("\t" + fields[i].getName() + " = ***IllegalAccessException***\n");
      }
    }

    return buffer.toString();
  }

  /**
   * Encodes to SJIS bytes and maps each byte to one ISO-8859-1 char, one char per byte;
   * japanese2unicode reverses this exactly, since ISO-8859-1 maps all 256 byte values. Null text
   * throws NullPointerException.
   */
  final public static String unicode2japanese(String text)
    throws Exception
  {
    return new String(text.getBytes(JAPANESE_ENCODE), "ISO-8859-1");
  }

  final public static String japanese2unicode(String text)
    throws Exception
  {
    return new String(text.getBytes("ISO-8859-1"), JAPANESE_ENCODE);
  }

  // formats as "yyyymmdd HH:mm:ss.SSS"
  final public static String JavaDate_To_MATRIXDateTimeString(Date date)
  {
    // Works in the default time zone; a null date fails in setTime, and the catch turns that into
    // "".
    StringBuffer buffer = null;
    try {
      buffer = new StringBuffer(22);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);

      buffer.append(calendar.get(Calendar.YEAR));
      int value = calendar.get(Calendar.MONTH);
      // Calendar months start at 0, so one is added before padding.
      value++;
      if (value < 10)
        buffer.append("0");
      buffer.append(value);
      value = calendar.get(Calendar.DATE);
      if (value < 10)
        buffer.append("0");
      buffer.append(value);
      buffer.append(" ");
      value = calendar.get(Calendar.HOUR_OF_DAY);
      if (value < 10)
        buffer.append("0");
      buffer.append(value);
      buffer.append(":");
      value = calendar.get(Calendar.MINUTE);
      if (value < 10)
        buffer.append("0");
      buffer.append(value);
      buffer.append(":");
      value = calendar.get(Calendar.SECOND);
      if (value < 10)
        buffer.append("0");
      buffer.append(value);
      buffer.append(".");
      value = calendar.get(Calendar.MILLISECOND);
      // Milliseconds are padded to three digits: 5 becomes "005" and 45 becomes "045".
      if (value < 10)
        buffer.append("00");
      else if (value < 100)
        buffer.append("0");
      buffer.append(value);
    } catch (Throwable e) {
      return "";
    }

    return buffer.toString();
  }

  // formats as "ddMONyy", e.g. "05JAN03"
  final public static String JavaDate_To_MATRIXDateString(Date date)
  {
    StringBuffer buffer = null;
    try {
      buffer = new StringBuffer(9);
      // Works in the default time zone; a null date or any other exception returns "".
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);

      int value = calendar.get(Calendar.DATE);
      if (value < 10)
        buffer.append("0");
      buffer.append(value);
      value = calendar.get(Calendar.MONTH);
      value++;
      buffer.append(getMonthString(value));
      // Keeps only the digits after the first two, so 2003 gives "03"; the century is dropped, and
      // MATRIXDateString_To_JavaDate has to infer it.
      buffer.append(String.valueOf(calendar.get(Calendar.YEAR)).substring(2));
    } catch (Exception e) {
      return "";
    }

    return buffer.toString();
  }

  /**
   * Reverses JavaDate_To_MATRIXDateString: "05jan03" is trimmed, split into "05", "JAN" and "03"
   * and rebuilt as "01/05/03" for a strict US short-date parse. The result is midnight in the
   * default zone, and SimpleDateFormat places the two-digit year in a century near the current
   * date. An unknown month becomes "00", which the strict parse rejects with ParseException. Input
   * shorter than five characters throws StringIndexOutOfBoundsException, and every exception is
   * rethrown.
   */
  final public static Date MATRIXDateString_To_JavaDate(String dateString)
    throws ParseException, Exception
  {
    try
    {
      String trimmed = dateString.trim();

      String day = trimmed.substring(0, 2);

      String month = trimmed.substring(2, 5).toUpperCase();

      String year = trimmed.substring(5);

      month = getMonthNoString(month);

      DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
      format.setLenient(false);
      return format.parse(month + "/" + day + "/" + year);
    }
    catch (ParseException e)
    {
      throw e;
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Converts "ddMONyy" to yyyymmdd, e.g. "05JAN03" gives 20030105; null, blank or unparsable input
   * gives 0, so 0 means failure.
   */
  final public static int MATRIXDateString_To_int(String dateString)
  {
    Date date = null;
    int result = 0;

    if ((dateString == null) || (dateString.trim().length() < 1)) { return result;
    }
    try { date = MATRIXDateString_To_JavaDate(dateString.trim());
    } catch (ParseException e) {
      return result; } catch (Exception e) {
      return result;
    }
    Calendar calendar;
    String day;
    String month;
    try {
      calendar = Calendar.getInstance();
      calendar.setTime(date);

      if (calendar.get(Calendar.DATE) <= 9)
        day = "0" + String.valueOf(calendar.get(Calendar.DATE));
      else {
        day = String.valueOf(calendar.get(Calendar.DATE));
      }
      if (calendar.get(Calendar.MONTH) <= 8)
        month = "0" + String.valueOf(calendar.get(Calendar.MONTH) + 1);
      else {
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
      }
      // Joins the year with the padded month and day as text and parses the result, e.g.
      // "2003"+"01"+"05" gives 20030105.
      result = Integer.valueOf(String.valueOf(calendar.get(Calendar.YEAR)) + month + day).intValue();
    }
    catch (IllegalArgumentException e) {
      return result;
    } catch (Exception e) {
      return result;
    }

    return result;
  }

  // yyyymmdd -> "dd-MON-yy"
  final public static String Int_to_SLCalendarDateString(int date)
  {
    // Only eight-digit values are formatted, e.g. 20030105 gives "05-JAN-03"; any other length
    // returns "". The two month digits index monthNames directly.
    String[] monthNames = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };

    String year = "";
    String day = "";
    String result = "";

    String str = String.valueOf(date);
    if (str.length() == 8) {
      year = str.substring(2, 4);
      day = str.substring(6, 8);
      result = monthNames[(Integer.valueOf(str.substring(4, 6)).intValue() - 1)];

      result = day + "-" + result + "-" + year;
    }

    return result;
  }

  /**
   * Removes every '-' and parses what is left as "ddMONyy", so "05-JAN-03" gives 20030105, the
   * inverse of Int_to_SLCalendarDateString; a null argument throws NullPointerException.
   */
  final public static int SLCalendarDateString_to_Int(String dateString)
  {
    String source = dateString;
    String stripped = "";

    for (int i = 0; i < source.length(); i++) {
      if (source.charAt(i) != '-') {
        stripped = stripped + source.charAt(i);
      }
    }

    return MATRIXDateString_To_int(stripped);
  }

  /**
   * Parses with the default locale and formats again with exactly fractionDigits decimals, e.g.
   * "1234.5" with 2 gives "1,234.50" in a US locale. parse reads a leading number and ignores
   * trailing text, so "12abc" gives "12.00". Unparsable or null input returns "".
   */
  public static String parseNumberString(String number, int fractionDigits)
  {
    NumberFormat numberFormat = NumberFormat.getNumberInstance();
    numberFormat.setMaximumFractionDigits(fractionDigits);
    numberFormat.setMinimumFractionDigits(fractionDigits);

    Number parsed = null;
    try
    {
      parsed = numberFormat.parse(number);
    } catch (ParseException e) {
      parsed = null;
    } catch (Exception e) {
      parsed = null;
    }
    try
    {
      if (parsed == null)
        return "";
      return numberFormat.format(parsed.doubleValue());
    } catch (NumberFormatException e) {
      return "";
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Same parse as parseNumberString but returns the double; the fraction settings do not change
   * the parsed value, and failure returns 0.0, the same result as the input "0".
   */
  public static double parseStringToNumber(String number, int fractionDigits)
  {
    NumberFormat numberFormat = NumberFormat.getNumberInstance();
    numberFormat.setMaximumFractionDigits(fractionDigits);
    numberFormat.setMinimumFractionDigits(fractionDigits);

    Number parsed = null;
    try
    {
      parsed = numberFormat.parse(number);
    } catch (ParseException e) {
      parsed = null;
    } catch (Exception e) {
      parsed = null;
    }

    if (parsed == null)
      return 0.0;
    return parsed.doubleValue();
  }

  /**
   * Formats in the default locale with exactly fractionDigits decimals, using NumberFormat's
   * default half-even rounding: 1234.567 with 2 gives "1,234.57" in a US locale.
   */
  public static String formatNumberToString(double value, int fractionDigits)
  {
    String str = new String();

    NumberFormat numberFormat = NumberFormat.getNumberInstance();
    numberFormat.setMinimumFractionDigits(fractionDigits);
    numberFormat.setMaximumFractionDigits(fractionDigits);
    str = numberFormat.format(value);

    return str;
  }

  // in-place selection sort
  public static void sortStringArray(String[] array)
  {
    // Sorts ascending by String.compareTo, which compares UTF-16 code units, so "B" sorts before
    // "a"; a null element throws NullPointerException.
    int length = array.length;

    for (int i = 0; i < length - 1; i++) {
      int minIndex = i;
      for (int j = i + 1; j < length; j++) {
        // Strict less-than keeps the first of equal minimums, but the swaps still make the sort
        // unstable.
        if (array[j].compareTo(array[minIndex]) >= 0) continue;
        minIndex = j;
      }
      String str = array[minIndex];
      array[minIndex] = array[i];
      array[i] = str;
    }
  }

  /**
   * Trims text and returns null unchanged.
   */
  public static String trimString(String text)
  {
    try {
      if (text == null)
        return text;
      return text.trim();
    } catch (Exception e) {
      System.err.println("trimString(): \n");
      e.printStackTrace();
    }
    return text;
  }

  /**
   * Joins the two parts with a colon, e.g. ("A","7") gives "A:7"; if either is null, a fixed
   * marker string comes back instead.
   */
  public static String getLockValue(String first, String second)
  {
    if ((first == null) || (second == null)) {
      return "INVALID LOCK VALUE";
    }

    return first + ":" + second;
  }

  public static void displayMessage(String message)
  {
    System.out.println(message);
  }

  /**
   * Prompts until a non-blank line arrives and returns it trimmed; when optional, a blank line
   * returns "". End of input (readLine returns null) ends the whole JVM with status 1.
   */
  public static String askUserString(BufferedReader reader, String prompt, boolean optional)
    throws Throwable
  {
    String answer = new String();
    String line = null;
    do
    {
      System.out.print(prompt + (optional == true ? " (Optional): " : ": "));
      line = reader.readLine();
      if (line == null) {
        System.exit(1);
      }

      if ((optional == true) && (line.trim().length() == 0)) {
        return answer;
      }

      answer = new String(line.trim());
    }
    while (answer.length() <= 0);

    return answer;
  }

  /**
   * Prompts again until verifyDate accepts the line, so the result is a valid yyyymmdd value, or 0
   * for a blank optional answer; end of input exits the JVM.
   */
  public static int askUserDate(BufferedReader reader, String prompt, boolean optional)
    throws Throwable
  {
    int date = 0;
    String line = null;
    do
    {
      System.out.print(prompt + (optional == true ? " (Optional) [yyyymmdd]: " : " [yyyymmdd]: "));
      line = reader.readLine();
      if (line == null) {
        System.exit(1);
      }

      if ((optional == true) && (line.trim().length() == 0)) {
        return date;
      }

      date = verifyDate(line.trim());
    }
    while (date <= 0);

    return date;
  }

  /**
   * Prompts again while the line is not a valid int, which includes out-of-range numbers; a blank
   * optional answer returns 0 and end of input exits.
   */
  public static int askUserInt(BufferedReader reader, String prompt, boolean optional)
    throws Throwable
  {
    int value = 0;
    while (true) {
      System.out.print(prompt + (optional == true ? " (Optional) : " : " : "));
      String line = reader.readLine();
      if (line == null) {
        System.exit(1);
      }

      if ((optional == true) && (line.trim().length() == 0)) {
        return value;
      }
      try
      {
        value = Integer.parseInt(line.trim());
      } catch (Throwable e) {
        continue;
      }

      return value;
    }
  }

  /**
   * Same loop for doubles; Double's parser also accepts forms such as "1e3" and "NaN".
   */
  public static double askUserDouble(BufferedReader reader, String prompt, boolean optional)
    throws Throwable
  {
    double value = 0.0;
    while (true) {
      System.out.print(prompt + (optional == true ? " (Optional) : " : " : "));
      String line = reader.readLine();
      if (line == null) {
        System.exit(1);
      }

      if ((optional == true) && (line.trim().length() == 0)) {
        return value;
      }
      try
      {
        value = new Double(line.trim()).doubleValue();
      } catch (Throwable e) {
        continue;
      }

      return value;
    }
  }

  /**
   * True only when type equals one of the six TT_ constants from SLConstants; a null type throws
   * NullPointerException.
   */
  public static boolean isCollateral(String type)
  {
    if ((type.equals(TT_PLEDGEIN) == true) || (type.equals(TT_PLEDGEOUT) == true) || (type.equals(TT_LCIN) == true) || (type.equals(TT_LCOUT) == true) || (type.equals(TT_CASHIN) == true) || (type.equals(TT_CASHOUT) == true))
    {
      return true;
    }

    return false;
  }

  // copies non-transient fields of target's class from same-named public fields of source;
  // returns null on success, otherwise an error description with a trace position
  public static String copyObject(Object source, Object target)
  {
    // With either argument null, this returns an error text without touching anything.
    if ((source == null) || (target == null)) {
      return "Either Source or Target is null";
    }

    // trace marks progress for the error text: field j finishes at (j+1)*10, and the three
    // increments cover its name, type and copy steps. So "Trace=23" means the copy of field index
    // 2 failed, for example because the source has no public field of that name.
    int trace = 0;
    try
    {
      Class sourceClass = source.getClass();
      trace = -30;
      Class targetClass = target.getClass();
      trace = -20;
      Field[] fields = targetClass.getDeclaredFields();
      trace = 0;
      for (int j = 0; j < fields.length; j++)
      {
        // Copies only instance, non-transient fields declared by the target's own class; Field.set
        // is called without setAccessible, so a field this class cannot reach throws. Copying
        // stops at the first failure and leaves the fields already set in place.
        if (!Modifier.isTransient(fields[j].getModifiers()) && !Modifier.isStatic(fields[j].getModifiers()))
        {
          trace++;
          String fieldName = fields[j].getName();
          trace++;
          String typeName = fields[j].getType().getName();

          trace++;
          if (typeName.equals("java.lang.String"))
          {
            // getField finds public fields only, inherited ones included, on the source; a String
            // target gets "" for null and the value's toString otherwise.
            Object value = sourceClass.getField(fieldName).get(source);
            if (value == null)
              fields[j].set(target, "");
            else
              fields[j].set(target, value.toString());
          }
          else {
            // Other types are assigned as they are, so the source value must fit the target type;
            // Field.set unwraps boxed values into primitives.
            fields[j].set(target, sourceClass.getField(fieldName).get(source));
          }
        }

        trace = (j + 1) * 10;
      }

      return null;
    } catch (Throwable e) {
      return "copyObject (Trace=" + trace + ")  " + e.toString();
    }
  }

  /**
   * Maps each element of rows, which must itself be a Vector, through ObjectMap; an exception such
   * as a non-Vector element returns null for the whole call, while a row that fails to map leaves
   * a null entry.
   */
  public static Object[] ObjectArrayMap(String className, Vector rows)
  {
    try
    {
      Object[] result = new Object[rows.size()];
      for (int i = 0; i < rows.size(); i++) {
        result[i] = ObjectMap(className, (Vector)rows.elementAt(i));
      }
      return result;
    } catch (Exception e) {
    }
    return null;
  }

  // instantiates className and assigns the vector's values to its declared fields in order,
  // converting each value to the field's type
  public static Object ObjectMap(String className, Vector values)
  {
    // Needs a class that loads by name and has an accessible no-argument constructor; otherwise
    // the outer catch prints the error and null is returned.
    try
    {
      Class mappedClass = Class.forName(className);
      Field[] fields = mappedClass.getDeclaredFields();
      Object result = mappedClass.newInstance();
      // Values are matched to fields by position, in the order getDeclaredFields returns them; the
      // loop stops at the shorter of the two lists, so extra values or fields are ignored.
      for (int i = 0; (i < values.size()) && (i < fields.length); i++)
      {
        Object value = values.elementAt(i);
        try
        {
          // An exact class match copies the value straight across, trimming Strings. A primitive
          // field never matches a wrapper class here, so it goes through the string conversions
          // below: a Long 42 headed for an int field becomes "42" and then 42.
          if (value.getClass() == fields[i].getType())
          {
            if (value.getClass() == String.class)
            {
              fields[i].set(result, value.toString().trim());
            } else {
              fields[i].set(result, value);
            }
          } else if (fields[i].getType() == Double.class) {
            fields[i].set(result, new Double(value.toString()));
          } else if (fields[i].getType() == Double.TYPE) {
            fields[i].setDouble(result, new Double(value.toString()).doubleValue());
          } else if (fields[i].getType() == Float.class) {
            fields[i].set(result, new Float(value.toString()));
          } else if (fields[i].getType() == Integer.class) {
            fields[i].set(result, new Integer(value.toString()));
          } else if (fields[i].getType() == Integer.TYPE) {
            fields[i].setInt(result, new Integer(value.toString()).intValue());
          } else if (fields[i].getType() == Long.class) {
            fields[i].set(result, new Long(value.toString()));
          } else if (fields[i].getType() == Long.TYPE) {
            fields[i].setLong(result, new Long(value.toString()).longValue());
          } else if (fields[i].getType() == Short.class) {
            fields[i].set(result, new Short(value.toString()));
          } else if (fields[i].getType() == Short.TYPE) {
            fields[i].setShort(result, new Short(value.toString()).shortValue());
          } else if (fields[i].getType() == Character.TYPE) {
            // A char field takes the first character; an empty string throws, and that field is
            // skipped.
            fields[i].setChar(result, value.toString().charAt(0));
          } else if (fields[i].getType() == Boolean.class) {
            fields[i].set(result, new Boolean(value.toString()));
          } else if (fields[i].getType() == Boolean.TYPE) {
            fields[i].setBoolean(result, new Boolean(value.toString()).booleanValue());
          } else {
            // Any other field type gets the trimmed string; if the field cannot hold a String,
            // Field.set throws and the catch skips it.
            fields[i].set(result, value.toString().trim());
          }
        } catch (Exception e) {
          // A failed field only prints a message and keeps its default value, and mapping goes on;
          // a null value also ends up here because getClass throws.
          System.out.println("ObjectMap ???->" + e.toString());
        }
      }
      return result;
    } catch (Exception e) {
      System.out.println("ObjectMap ???????->" + e.toString());
    }
    return null;
  }

  /**
   * Each server code gets CODE_INTERFACE and CODE_OBJECT keys naming its interface and object,
   * e.g. "UC_INTERFACE" maps to "UserService" and "UC_OBJECT" to "UserServiceObj"; only NS also
   * has a MODULE entry.
   */
  static
  {
    hmap = new Hashtable(50);
    hmap.put("NS_INTERFACE", "NamingContext");
    hmap.put("UC_INTERFACE", "UserService");
    hmap.put("CC_INTERFACE", "CCService");
    hmap.put("TC_INTERFACE", "TCFactory");
    hmap.put("EC_INTERFACE", "EntityService");
    hmap.put("BAM_INTERFACE", "BAMService");
    hmap.put("EBS_INTERFACE", "SessionService");
    hmap.put("EBM_INTERFACE", "EBMService");
    hmap.put("PC_INTERFACE", "PCService");
    hmap.put("RC_INTERFACE", "RateService");
    hmap.put("TMM_INTERFACE", "TMMTradeService");
    hmap.put("TSM_INTERFACE", "TSMTradeService");
    hmap.put("PLS_INTERFACE", "PLSService");
    hmap.put("PLM_INTERFACE", "PLMService");
    hmap.put("TES_INTERFACE", "TEService");
    hmap.put("BMS_INTERFACE", "DailyStatsService");
    hmap.put("CMS_INTERFACE", "CashManagementService");
    hmap.put("GSS_INTERFACE", "GlobalStatisticsService");
    hmap.put("CHS_INTERFACE", "ContractsHistoryService");
    hmap.put("SM_INTERFACE", "ProfileManagerService");
    hmap.put("DEP_INTERFACE", "DEPService");
    hmap.put("CLS_INTERFACE", "ContractLoadService");
    hmap.put("ICS_INTERFACE", "InventoryService");
    hmap.put("RMS_INTERFACE", "RateManagementService");
    hmap.put("CES_INTERFACE", "ContractEntryService");
    hmap.put("APS_INTERFACE", "APSService");
    hmap.put("DTC_INTERFACE", "DTCQueryService");
    hmap.put("INV_INTERFACE", "INVQueryService");
    hmap.put("UPD_INTERFACE", "UPDbatch");

    hmap.put("NS_OBJECT", "root");
    hmap.put("UC_OBJECT", "UserServiceObj");
    hmap.put("CC_OBJECT", "CustomerCache");
    hmap.put("TC_OBJECT", "TCFactory");
    hmap.put("EC_OBJECT", "EntityService");
    hmap.put("BAM_OBJECT", "BAMServiceObj");
    hmap.put("EBS_OBJECT", "SessionService");
    hmap.put("EBM_OBJECT", "EBMService");
    hmap.put("PC_OBJECT", "PCService");
    hmap.put("RC_OBJECT", "RateService");
    hmap.put("TMM_OBJECT", "TMMTradeService");
    hmap.put("TSM_OBJECT", "TSMTradeService");
    hmap.put("TES_OBJECT", "TEService");
    hmap.put("PLS_OBJECT", "PLSService");
    hmap.put("PLM_OBJECT", "PLMService");
    hmap.put("BMS_OBJECT", "DailyStatsService");
    hmap.put("CMS_OBJECT", "CashManagementService");
    hmap.put("GSS_OBJECT", "GlobalStatisticsService");
    hmap.put("CHS_OBJECT", "ContractsHistoryService");
    hmap.put("SM_OBJECT", "ProfileManagerService");
    hmap.put("DEP_OBJECT", "DEPService");
    hmap.put("CLS_OBJECT", "ContractLoadService");
    hmap.put("ICS_OBJECT", "InventoryService");
    hmap.put("RMS_OBJECT", "RateManagementService");
    hmap.put("CES_OBJECT", "ContractEntryService");
    hmap.put("APS_OBJECT", "APSService");
    hmap.put("DTC_OBJECT", "DTCQueryService");
    hmap.put("INV_OBJECT", "InternationalInventoryService");
    hmap.put("UPD_OBJECT", "UPDbatch");

    hmap.put("NS_MODULE", "CosNaming");

    // Lists 24 server codes; BAM, EBS, EBM and NS have table entries but are not in this list.
    ServerArr = new String[] { "UC", "CC", "TC", "RC", "PC", "EC", "TES", "TMM", "TSM", "PLS", "BMS", "SM", "CMS", "GSS", "CHS", "DEP", "PLM", "CLS", "ICS", "RMS", "CES", "APS", "DTC", "UPD" };
  }
}
