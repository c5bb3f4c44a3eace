/*
 * Exercises each job of the utility package through its public static calls. The jobs are date
 * checks and conversions, time stamps, number and string formatting, rounding and stock-loan
 * arithmetic, fixed-width records from config resources, security id typing, and reflection-based
 * object filling and copying. Console prompts, log files, character re-encoding and the two
 * command-line programs are tested as well. Shared helpers swap System.out and System.in for
 * captured streams and always restore them, and they build dates at a fixed time of day. The US
 * locale is pinned for the whole class, since expected month names and number separators depend on
 * it.
 */
package com.qualemex.stkloan.common.UTILTools;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test a job of 003_UTILTools (U1-U19), through its public calls. */
public class UTILToolsJobsTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass public static void pinLocale() { Locale.setDefault(Locale.US); }

    /**
     * Record and Trade have their public fields filled by the readers, writers and reflection
     * helpers. The test checks that Versioned still copies with its public static final field
     * present.
     */
    public static class Record { public String account; public double amount; public int tradeDate; }
    public static class Trade { public String account; public double amount; public int qty; }
    public static class Versioned { public static final long serialVersionUID = 1L; public String account; }

    interface Body { void run() throws Throwable; }

    /**
     * Redirects stdout to an autoflushing buffer and, only when input is given, stdin to the
     * input's bytes. The finally restores both even if the body fails, so later tests print
     * normally. Returns all printed text, decoded with the platform charset.
     */
    static String captureOut(String input, Body body) throws Throwable {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        if (input != null) System.setIn(new ByteArrayInputStream(input.getBytes()));
        try { body.run(); } finally { System.setOut(out); System.setIn(in); }
        return buf.toString();
    }

    /**
     * Config files are test resources found on the classpath next to this class.
     */
    static String path(String resource) { return UTILToolsJobsTest.class.getResource(resource).getPath(); }

    /**
     * Takes 1-based months and converts them to Calendar's 0-based ones. The 09:08:07 time of day
     * shows which calls drop the time.
     */
    static Date date(int y, int m, int d) { return new GregorianCalendar(y, m - 1, d, 9, 8, 7).getTime(); }

    @Test public void U1_dateValidationAndArithmetic() {
        assertTrue(SLUtility.isValidDate(2026, 12, 10));
        assertTrue(SLUtility.isValidDate(2024, 2, 29));
        // 2023 is not a leap year, so 29 Feb fails. 1900 below is divisible by 100 but not 400,
        // while 2000 is divisible by 400.
        assertFalse(SLUtility.isValidDate(2023, 2, 29));
        assertEquals(20261210, SLUtility.verifyDate("20261210"));
        // verifyDate returns 0 for an invalid date, here month 13.
        assertEquals(0, SLUtility.verifyDate("20261310"));
        assertTrue(SLUtility.isValidTime("23:59:59"));
        assertFalse(SLUtility.isValidTime("23:59:60"));
        assertTrue(SLUtility.isValidDateTime("20261210 10:00:00.123"));
        // A dash between date and time is refused; the accepted form is date, space, time, with
        // optional milliseconds.
        assertFalse(SLUtility.isValidDateTime("20261210-10:00:00"));
        assertTrue(SLUtility.isLeapYear(2000));
        assertFalse(SLUtility.isLeapYear(1900));
        // Adding 2 days to 28 Feb 2024 passes the leap day: 29 Feb, then 1 Mar.
        assertEquals(20240301, SLUtility.dateAdd(20240228, 2));
        assertEquals(20250101, DateManipulator.dateAdd(20241231, 1));
    }

    @Test public void U2_dateAndTimeConversions() throws Exception {
        Calendar c = new GregorianCalendar(2024, 0, 5, 9, 8, 7);
        c.set(Calendar.MILLISECOND, 6);
        assertEquals("20240105 09:08:07.006", SLUtility.JavaDate_To_MATRIXDateTimeString(c.getTime()));
        // The short form is ddMMMyy in upper case. Parsing it back accepts lower case and gives
        // midnight.
        assertEquals("05JAN24", SLUtility.JavaDate_To_MATRIXDateString(c.getTime()));
        assertEquals("20240105 00:00:00.000", SLUtility.JavaDate_To_MATRIXDateTimeString(SLUtility.MATRIXDateString_To_JavaDate("05jan24")));
        assertEquals(20240105, SLUtility.MATRIXDateString_To_int("05JAN24"));
        assertEquals("05-JAN-24", SLUtility.Int_to_SLCalendarDateString(20240105));
        assertEquals(20240105, SLUtility.SLCalendarDateString_to_Int("05-JAN-24"));
        assertEquals("05-JAN-24", SLUtility.getFormatedDate(20240105L));
        // Times are HHMM integers: 930 gives 09:30.
        assertEquals("09:30", SLUtility.getFormatedTime(930));
        assertEquals("14:15", SLUtility.getFormatedTime(1415));
        assertEquals("02", SLUtility.getMonthNoString("FEB"));
        assertEquals("DEC", SLUtility.getMonthString(12));
        // Mask bits 1, 4 and 16 give Mon, Wed and Fri.
        assertEquals("Mon Wed Fri", SLUtility.getMarkDays(1 | 4 | 16));
        assertEquals("20240105 09:08:07.006", SLUtility.getDatetime(SLUtility.convertDatetime("20240105 09:08:07.006")));
        // A string without the time part converts to 0, and a misspelt month also gives 0.
        assertEquals(0L, SLUtility.convertDatetime("05JAN24"));
        assertEquals(0, SLUtility.MATRIXDateString_To_int("05JAM24"));
    }

    @Test public void U3_currentTimeStamps() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, SLUtility.getCurrentDateYYYYMMDD());
        assertTrue(SLUtility.isValidDateTime(SLUtility.getCurrentTime()));
        assertTrue(SLUtility.isValidDateTime(SLUtility.getCurrentTimeGMT()));
        // Only the first two characters are compared, since the two calls read the clock at
        // different moments.
        assertTrue(SLUtility.getCurrentTimeHHMISS().startsWith(SLUtility.getCurrentTimeHHMI().substring(0, 2)));
        assertTrue(SLUtility.getDateMsg().matches("\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        // a JVM started in Tokyo: the shared format is in that zone, each stamp stays in its calendar's zone
        TimeZone zone = TimeZone.getDefault(), formatZone = SLUtility.dateformat.getTimeZone();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        SLUtility.dateformat.setTimeZone(TimeZone.getDefault());
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS");
            utc.setTimeZone(TimeZone.getTimeZone("GMT"));
            long now = System.currentTimeMillis(), hour = 3600000L;
            // Each stamp is parsed as GMT and compared with the real clock within a minute. GMT
            // matches now, Central is expected five hours behind, and the local stamp with 2 and
            // 15 sits 135 minutes (2 h 15 m) after Central.
            assertEquals(now, utc.parse(SLUtility.getCurrentTimeGMT()).getTime(), 60000L);
            assertEquals(now - 5 * hour, utc.parse(SLUtility.getCurrentTimeCentral()).getTime(), 60000L);
            assertEquals(now - 5 * hour + 135 * 60000L, utc.parse(SLUtility.getCurrentTimeLocal(2, 15)).getTime(), 60000L);
        } finally {
            // Restores the default zone and the shared format's zone, so other tests are not
            // shifted.
            TimeZone.setDefault(zone);
            SLUtility.dateformat.setTimeZone(formatZone);
        }
    }

    @Test public void U4_ddMMMyyHelpers() {
        Date d = date(2024, 1, 5);
        assertEquals("05-JAN-24", DateManipulator.DateToString(d));
        assertEquals("05-JAN-24", DateManipulator.getFormatedDate(20240105L));
        assertEquals("05-FEB-24", DateManipulator.getFormatedDate("05FEB24"));
        // Long month names in the "day, year" form are accepted; a slashed numeric date gives an
        // empty string.
        assertEquals("05-AUG-24", DateManipulator.getFormatedDate("AUGUST 5, 2024"));
        assertEquals("05-FEB-24", DateManipulator.getFormatedDate("FEBRUARY 5, 2024"));
        assertEquals("", DateManipulator.getFormatedDate("5/1/24"));
        assertEquals(20240105, DateManipulator.dateToInt("05-JAN-24"));
        // 30 days after 5 Jan 2024: 26 days reach 31 Jan, and 4 more give 4 Feb.
        assertEquals("04-FEB-24", DateManipulator.DateAdd(DateManipulator.String2Date("05-JAN-24"), 30));
        assertEquals(DateManipulator.getCurrentDate(), DateManipulator.DateToString(DateManipulator.getNDaysAfterCurrentDate(0)));
        // The month index is 0-based: 11 is DEC.
        assertEquals("DEC", DateManipulator.convertIndexToMonth(11));
        // Takes the later date first: 10 Jan minus 5 Jan is 5.
        assertEquals(5, DateManipulator.datediff(date(2024, 1, 10), d));
    }

    @Test public void U5_numberAndStringConversion() {
        // Parses and reformats to 2 decimals with grouping. Non-numeric input gives empty text
        // here, but 0.0 from NumberManipulator's parse.
        assertEquals("1,234.50", SLUtility.parseNumberString("1,234.5", 2));
        assertEquals(1234.5, SLUtility.parseStringToNumber("1,234.5", 2), 0);
        assertEquals("1,234.57", SLUtility.formatNumberToString(1234.567, 2));
        assertEquals("", SLUtility.parseNumberString("abc", 2));
        assertEquals("1,234.50", NumberManipulator.parseNumberString("1,234.5", 2));
        assertEquals(0.0, NumberManipulator.parseStringToNumber("abc", 2), 0);
        assertEquals("1,234.57", NumberManipulator.formatNumberToString(1234.567, 2));
        // Without a scale, two decimals are used: 1234567.891 gives .89.
        assertEquals("1,234,567.89", StringManipulator.NumToCommaSeparatedString(1234567.891));
        assertEquals("1,234.500", StringManipulator.NumToCommaSeparatedString(1234.5, 3));
    }

    @Test public void U6_stringHelpers() throws Exception {
        // LEFT pads on the left side; a string already at the width is returned unchanged.
        assertEquals(" AB", StringManipulator.padSpaces("AB", 3, StringManipulator.LEFT));
        assertEquals("AB ", StringManipulator.padSpaces("AB", 3, StringManipulator.RIGHT));
        assertEquals("ABC", StringManipulator.padSpaces("ABC", 3, StringManipulator.LEFT));
        assertTrue(StringManipulator.isBlankString("  "));
        // A null string does not count as blank.
        assertFalse(StringManipulator.isBlankString(null));
        assertEquals(" ", StringManipulator.addBlankToStringArray(new String[] { "A" })[0]);
        assertTrue(StringManipulator.isNumber("123"));
        assertFalse(StringManipulator.isNumber("12a"));
        assertTrue(StringManipulator.hasChar("12a"));
        assertFalse(StringManipulator.hasNum("abc"));
        assertEquals("  a", StringManipulator.rtrim("  a  "));
        assertEquals("a  ", StringManipulator.ltrim("  a  "));
        // Items are trimmed, put in single quotes and joined by commas; an embedded quote is
        // doubled, as SQL literals need.
        assertEquals("'a','b','O''Neil'", StringManipulator.convertCommaStringToSqlString("a, b,O'Neil"));
        assertEquals("'O''Neil'", StringManipulator.convertCommaStringToSqlString(" O'Neil "));
        assertArrayEquals(new String[] { "a", "b", "c" }, StringManipulator.split("a, b ,c", ","));
        String[] copy = new String[2];
        StringManipulator.copyStringArray(new String[] { "x", "y" }, copy);
        assertArrayEquals(new String[] { "x", "y" }, copy);
        String[] names = { "UC", "CC", "AB" };
        // Sorts in place, ascending.
        SLUtility.sortStringArray(names);
        assertArrayEquals(new String[] { "AB", "CC", "UC" }, names);
        assertEquals("x", SLUtility.trimString(" x "));
        assertEquals("A:B", SLUtility.getLockValue("A", "B"));
        // A null part gives a sentinel text instead of the colon pair.
        assertEquals("INVALID LOCK VALUE", SLUtility.getLockValue(null, "B"));
    }

    @Test public void U7_roundingRules() {
        // Rounds to n decimals; with 8 decimals, 26.256 is unchanged.
        assertEquals(26.26, SLCalculation.round(26.256, 2), 0);
        assertEquals(26.256, SLCalculation.round(26.256, 8), 0);
        // RU rounds away from zero to a 0.05 multiple, so -26.24 gives -26.25. RD rounds down but
        // leaves an exact multiple alone. RN goes to the nearest multiple: 26.24 gives 26.25 and
        // 26.22 gives 26.20.
        assertEquals(26.25, SLCalculation.round(26.24, "RU", 0.05), 1e-9);
        assertEquals(-26.25, SLCalculation.round(-26.24, "RU", 0.05), 1e-9);
        assertEquals(26.2, SLCalculation.round(26.24, "RD", 0.05), 1e-9);
        assertEquals(26.25, SLCalculation.round(26.25, "RD", 0.05), 1e-9);
        assertEquals(26.25, SLCalculation.round(26.24, "RN", 0.05), 1e-9);
        assertEquals(26.2, SLCalculation.round(26.22, "RN", 0.05), 1e-9);
        // With EX the tick is ignored and the value is rounded to 7 decimals: 26.12345678 gives
        // 26.1234568.
        assertEquals(26.1234568, SLCalculation.round(26.12345678, "EX", 0.05), 0);
    }

    @Test public void U8_stockLoanCalculations() throws Exception {
        // 1000 × 25.5 = 25500. With flag N the 102% margin gives 26010; with Y the amount stays
        // 25500.
        assertEquals(26010.0, SLCalculation.calcAmountCash(1000, 25.5, "N", 102, 1), 0);
        assertEquals(25500.0, SLCalculation.calcAmountCash(1000, 25.5, "Y", 102, 1), 0);
        assertEquals(25000.0, SLCalculation.calcAmountColl(1000, 25.5, "Y", 102, 100, 1), 0);
        assertEquals(525.0, SLCalculation.calcAmount(100, 10, "N", 105, 2), 0);
        assertEquals(52500.0, SLCalculation.calcAmount2(100, 10, "N", 105, 2, 100), 0);
        assertEquals(21.0, SLCalculation.calcAmount2("B", "ACC", 100, 10, "N", 105, 1, 100, 2), 0);
        assertEquals(20.0, SLCalculation.calcAmount2("B", 100, 10, "Y", 105, 1, 100, 2), 0);
        assertEquals(0.1, SLCalculation.calcSynthRateFromHibu(0, 30, 360, 1.2), 0);
        assertEquals(4.38, SLCalculation.calcSynthRateFromHibu(1, 30, 360, 1.2), 0);
        // 10.123 rounded up to a 0.05 tick gives 10.15; with 2 decimals, below, it gives 10.12.
        assertEquals(10.15, SLCalculation.calcPrice(10.123, 100, "RU", 0.05, 1), 1e-9);
        assertEquals(10.12, SLCalculation.calcPrice(10.123, 100, 2, 1), 0);
        assertEquals(20.25, SLCalculation.calcPrice("B", "ACC", 10.123, 200, 0, 2, 1), 0);
        assertEquals(20.25, SLCalculation.calcPrice("B", 10.123, 200, 0, 2, 1), 0);
        assertEquals(100.0, SLCalculation.calcPriceUndo("B", "ACC", 102, 102, 0, 2), 0);
        assertEquals(100.0, SLCalculation.calcPriceUndo("B", 102, 102, 0, 2), 0);
        // With Y, true multiplies by 102% (100 gives 102) and false divides (100 / 1.02 ≈ 98.04).
        // Flag N or a zero margin leaves 100.
        assertEquals(102.0, SLCalculation.marginPrice(100, 102, "Y", true), 1e-9);
        assertEquals(98.04, SLCalculation.round(SLCalculation.marginPrice(100, 102, "Y", false), 2), 0);
        assertEquals(100.0, SLCalculation.marginPrice(100, 102, "N", true), 0);
        assertEquals(100.0, SLCalculation.marginPrice(100, 0, "Y", false), 0);
    }

    @Test public void U9_nullSentinelsAndTradeTests() {
        // Each sentinel getter's value is recognised by its matching test, and the high and low
        // date-times are told apart.
        assertTrue(SLCalculation.isInvalidRate(SLCalculation.getInvalidRate()));
        assertTrue(SLCalculation.isInvalidDecimal(SLCalculation.getInvalidDecimal()));
        assertTrue(SLCalculation.isInvalidInteger(SLCalculation.getInvalidInteger()));
        assertTrue(SLCalculation.isInvalidILong(SLCalculation.getInvalidLong()));
        assertTrue(SLCalculation.isHighDate(SLConstants.HIGHDATE));
        assertTrue(SLCalculation.isLowDate(SLCalculation.getLowDate()));
        assertTrue(SLCalculation.isHighDateTime(SLCalculation.getHighDatetime()));
        assertFalse(SLCalculation.isLowDateTime(SLCalculation.getHighDatetime()));
        // The full word counts as a borrow and empty text does not. CASHIN is collateral and LOAN
        // is not.
        assertTrue(SLCalculation.isBorrow("BORROW"));
        assertFalse(SLCalculation.isBorrow(""));
        assertTrue(SLCalculation.isLoan("LOAN"));
        assertTrue(SLUtility.isCollateral("CASHIN"));
        assertFalse(SLUtility.isCollateral("LOAN"));
    }

    @Test public void U10_fixedWidthRecordReading() throws Exception {
        // The assertions below fix the layout of reader.cfg: account at 0 for 5 characters, amount
        // at 5 for 8 with two implied decimals, and trade date at 13 for 8, 21 characters in all.
        GenericReader reader = new GenericReader(path("/reader.cfg"));
        char[] raw = "ACC010001234520240105".toCharArray();
        Record r = new Record();
        // Returns the number of fields set, here all 3.
        assertEquals(3, reader.readObject(raw, 0, r, true));
        assertEquals("ACC01", r.account);
        assertEquals(123.45, r.amount, 0);
        assertEquals(20240105, r.tradeDate);
        // Gives one typed item per field, with sval for text and dval for decimals.
        ArrayList items = reader.readArrayList(raw, 0, false);
        assertEquals("ACC01", ((GenericValueItem) items.get(0)).sval);
        assertEquals(123.45, ((GenericValueItem) items.get(1)).dval, 0);
        assertEquals("ACC01|00012345|20240105", reader.addDelimiter("|", new String(raw)));
        assertEquals("amount", reader.getFieldAtOffset(5));
        assertEquals(13, reader.getOffsetOfField("tradeDate"));
        assertEquals(21, reader.getMaxMsgLength());
    }

    @Test public void U11_fixedWidthRecordWriting() throws Exception {
        // The assertions fix the layout of writer.cfg: account left-justified in 6, amount at 6 in
        // 10 characters with 2 decimals zero-padded (123.456 gives 0000123.46), a one-character
        // field named X at 16, and three dashes, 20 characters in all.
        GenericWriter writer = new GenericWriter(path("/writer.cfg"));
        Trade t = new Trade();
        t.account = "AB";
        t.amount = 123.456;
        StringBuffer buf = new StringBuffer();
        // Returns the count of fields written, here 4.
        assertEquals(4, writer.writeObject(t, buf, true));
        assertEquals("AB    0000123.46X---", buf.toString());
        assertEquals("AB    |0000123.46|X|---", writer.addDelimiter("|", buf.toString()));
        assertEquals("X", writer.getFieldAtOffset(16));
        assertEquals(6, writer.getOffsetOfField("amount"));
        assertEquals(20, writer.getMaxMsgLength());
    }

    @Test public void U12_ordering() {
        int[][] rows = { { 2, 0 }, { 9, 1 }, { 5, 2 } };
        // The test expects descending order of the first element: 9 first, 2 last.
        Arrays.sort(rows, new MXComparator());
        assertEquals(9, rows[0][0]);
        assertEquals(2, rows[2][0]);
    }

    @Test public void U13_securityIdType() {
        // Each id is paired with the type code it should get, and the index call must point into
        // secIdTypes at the same code. A 2-digit or 8-digit number fits no type and gives empty
        // text and index -1.
        String[] ids = { "IBM", "7203", "123456", "US0378331005", "037833100", "2005973" };
        String[] types = { "LC", "QK", "KV", "IS", "CU", "SE" };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(types[i], SecurityUtil.getSecIdType(ids[i]));
            assertEquals(types[i], SecurityUtil.secIdTypes[SecurityUtil.getSecIdTypeIndex(ids[i])]);
        }
        assertEquals("", SecurityUtil.getSecIdType("12"));
        assertEquals("", SecurityUtil.getSecIdType("12345678"));
        assertEquals(-1, SecurityUtil.getSecIdTypeIndex("12345678"));
    }

    @Test public void U14_reflectionHelpers() {
        // Values are strings in the order of Trade's fields and are converted to each field's
        // type, with text trimmed: " ACC " gives ACC, "12.5" gives 12.5, "7" gives 7.
        Vector values = new Vector(Arrays.asList(" ACC ", "12.5", "7"));
        Trade t = (Trade) SLUtility.ObjectMap(Trade.class.getName(), values);
        assertEquals("ACC", t.account);
        assertEquals(12.5, t.amount, 0);
        assertEquals(7, t.qty);
        // Builds one object for each inner vector.
        assertEquals(2, SLUtility.ObjectArrayMap(Trade.class.getName(), new Vector(Arrays.asList(values, values))).length);
        assertTrue(SLUtility.dumpObject(t, "T").contains("account = [ACC]"));
        Trade copy = new Trade();
        // copyObject returns null on success. It returns an error text starting with "copyObject"
        // when the source is of another class.
        assertNull(SLUtility.copyObject(t, copy));
        assertEquals("ACC", copy.account);
        assertEquals(7, copy.qty);
        assertTrue(SLUtility.copyObject(new Record(), copy).startsWith("copyObject"));
        Versioned from = new Versioned(), to = new Versioned();
        from.account = "ACC";
        assertNull(SLUtility.copyObject(from, to));
        assertEquals("ACC", to.account);
    }

    @Test public void U15_consolePrompts() throws Throwable {
        // Scripted answers: an empty line, then Name for the required string; a 7-digit date that
        // is refused, then 20261210; abc refused before 42; x refused before 1.5; and an empty
        // line taken for the optional note.
        BufferedReader in = new BufferedReader(new StringReader("\nName\n2026131\n20261210\nabc\n42\nx\n1.5\n\n"));
        // Holds the date read inside the lambda, so it can be checked after the streams are
        // restored.
        final int[] date = new int[1];
        String out = captureOut(null, () -> {
            assertEquals("Name", SLUtility.askUserString(in, "Who", false));
            date[0] = SLUtility.askUserDate(in, "When", false);
            assertEquals(42, SLUtility.askUserInt(in, "Count", false));
            assertEquals(1.5, SLUtility.askUserDouble(in, "Price", false), 0);
            assertEquals("", SLUtility.askUserString(in, "Note", true));
            SLUtility.displayMessage("done");
        });
        assertEquals(20261210, date[0]);
        // The date prompt appears twice because the first answer was refused.
        assertTrue(out.contains("When [yyyymmdd]: When [yyyymmdd]: "));
        assertTrue(out.contains("Note (Optional): done"));
    }

    @Test public void U16_logFiles() throws Exception {
        PrintStream out = System.out, err = System.err;
        String base = new File(tmp.getRoot(), "app").getPath();
        // With the property set, setOutput opens a log named from the base, the date and a suffix,
        // and setError writes to the same file. Once the property is cleared, setOutput returns
        // null.
        System.setProperty(SLUtility.OUTFILE_PROP, base);
        try {
            String name = SLUtility.setOutput(new LogThread());
            String errName = SLUtility.setError();
            System.out.println("to the log");
            assertTrue(name.startsWith(base + "." + SLUtility.getCurrentDateYYYYMMDD() + "_"));
            assertEquals(name, errName);
            assertTrue(new String(Files.readAllBytes(new File(name).toPath())).contains("to the log"));
        } finally {
            System.setOut(out);
            System.setErr(err);
            System.clearProperty(SLUtility.OUTFILE_PROP);
        }
        assertNull(SLUtility.setOutput());
    }

    @Test public void U17_sjisReencoding() throws Exception {
        // ASCII text passes through unchanged, and converting back restores the original string.
        assertEquals("ABC123", SLUtility.unicode2japanese("ABC123"));
        String jp = "\u65e5\u672c\u8a9e";
        assertEquals("\u0093\u00fa\u0096\u007b\u008c\u00ea", SLUtility.unicode2japanese(jp));
        assertEquals(jp, SLUtility.japanese2unicode(SLUtility.unicode2japanese(jp)));
    }

    @Test public void U18_programSLUtility() throws Throwable {
        // The now option prints the current date and the date-time at midnight.
        String now = captureOut(null, () -> SLUtility.main(new String[] { "now" }));
        assertTrue(now.contains("Current Date: " + SLUtility.JavaDate_To_MATRIXDateString(new Date())));
        assertTrue(now.contains("Current Datetime(no time): " + SLUtility.getCurrentDateYYYYMMDD() + " 00:00:00.000"));

        // Runs in a child JVM with the same classpath, because incomplete options make the program
        // print usage and exit with status 1, which would end this JVM.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), SLUtility.class.getName(), "-ping", "-host=a.b").redirectErrorStream(true).start();
        String usage = new String(p.getInputStream().readAllBytes());
        assertEquals(1, p.waitFor());
        assertTrue(usage.contains("Usage:"));

        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        // With every option given, the program prints the values it runs with.
        String ping = captureOut(null, () -> SLUtility.main(new String[] { "-ping", "-host=localhost.localdomain", "-context=devl", "-location=NY", "-server=UC" }));
        assertEquals("Running with:localhost.localdomain app.corp.example 2070 devl NY UC", ping.trim());
    }

    @Test public void U19_programSLCalculation() throws Throwable {
        // Feeds scripted input lines to the interactive program. The test checks the printed lines
        // of the chosen runs and that no ERROR appears.
        String out = captureOut("0\n5\n7\nQ\n", () -> SLCalculation.main(new String[0]));
        assertTrue(out.contains("Output::In:26.24 :: Value : 26.24(0.05,EX)"));
        assertTrue(out.contains("Out::1.428660775693028E13  In: Qty:4.56000001E8 Price:29838.362 Margin:105.0 SF:1.0"));
        assertTrue(out.contains("Output::In:26.24 :: Value : 26.24(2,R)"));
        assertFalse(out.contains("ERROR"));
    }
}
