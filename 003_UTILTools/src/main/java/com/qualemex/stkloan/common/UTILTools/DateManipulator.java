package com.qualemex.stkloan.common.UTILTools;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/** Utility class will do different Date functional. It provides following
 functions getDate, DateToString, 
 getNDaysAfterCurrentDate, DateAdd, String2Date, convertMonthToIndex, 
 convertIndexToMonth, getFormatedDate,datediff,dateAdd; 
 */
public final class DateManipulator{
	
	/**
	* Returns date object of the required date
	*@param year Year
	@param month month 
	@param day day of the month
	*@return Date date object representation of a date.
	*/
	public static Date getDate(int year,int month, int day)
	{
		int		iYear	= year ;
		int		iMonth	= month ;
		
			// Two-digit years pivot: 0-49 become 2000-2049 and 50-99 become 1950-1999. Years of
			// 100 or more pass unchanged, e.g. 5 gives 2005 and 98 gives 1998.
			if (iYear < 50)
			iYear+=2000;
			else if (iYear < 100)
			iYear+=1900;
			
		int		iDay			= day ;
	
		Calendar cal;
		cal = Calendar.getInstance();
		// The month is zero-based (0 = January). set() replaces only year, month and day, so the
		// Date keeps the current time of day. Out-of-range days roll over in the lenient calendar,
		// e.g. day 32 of month 0 gives 1 February.
		cal.set(iYear,iMonth,iDay) ;
		
		Date d = cal.getTime() ;
		return d; 
	} //#getDate #
	
  /**		
     * DESCRIPTION: convert the date from long to format date.
    *@param date Date as a long.
	*@return String date as a string in dd-MMM-yy
	*/
  public static String getFormatedDate(long date)
  {
	  
	  long    inDate =date;
	  // Input is yyyymmdd, e.g. 20050315 gives day 15, month 3 and year 2005. The month is made
	  // zero-based for getDate, and the result is "15-MAR-05".
	  int     iDay = (int)inDate%100;
	  int     iMonth = (int)((inDate/100)%100);
	  int 	  iYear = (int)(inDate /10000);
  	  Date formatedDate= getDate( iYear,  iMonth-1,  iDay) ;
  	  
  	  return DateToString(formatedDate);
  }		 	
  	/**
  		* DESCRIPTION:convert returns date as integer.
  		*@param sFormatedDate String of date.
  		*@return int date in int format yyyymmdd
  		*/
  public static int dateToInt(String sFormatedDate)
  {
	  // A null or blank input means today.
	  if(sFormatedDate == null || sFormatedDate.trim().length()<1)
	  	sFormatedDate = getCurrentDate();
	  // Normalises any format getFormatedDate(String) accepts to dd-MMM-yy. An empty result means
	  // the format was not recognised, and 0 is returned.
	  sFormatedDate = getFormatedDate(sFormatedDate);
	  if(sFormatedDate.length()<1)
		return 0;
	  Date date = String2Date(sFormatedDate);
	  Calendar cal = Calendar.getInstance();
	  cal.setTime(date);
	  // e.g. "Mar 15, 2005" gives 20050315. The year passes through a two-digit string first, so
	  // it is re-expanded by the pivot in getDate.
	  return 	cal.get(Calendar.YEAR) *10000+ 
				(cal.get(Calendar.MONTH)+1)*100 +
				cal.get(Calendar.DATE);
  }
  
/**
* Returns the String of todays date
* 
* @return the current date in dd-MMM-yy format
**/
  public static String getCurrentDate()
  {
	return DateToString(new Date());
  }
  /**
  * Convert the zero-based month index to its three letter abbreviation
  * Eg -> Convert 1 to FEB.
  * @param iMonthIndex
  * @return The month abbreviation, or an empty string if the index is unknown
  **/
  
	public static String convertIndexToMonth(int iMonthIndex)
	{
		// Index 0 and any multiple of 12 give JAN. Other values outside 1-11 give "".
		if((iMonthIndex % 12)==0)
			return "JAN";
		if(iMonthIndex ==1)
			return "FEB";
		if(iMonthIndex ==2)
			return "MAR";
		if(iMonthIndex ==3)
			return "APR";
		if(iMonthIndex ==4)
			return "MAY";
		if(iMonthIndex ==5)
			return "JUN";
		if(iMonthIndex ==6)
			return "JUL";			
		if(iMonthIndex ==7)
			return "AUG";				
		if(iMonthIndex ==8)
			return "SEP";						
		if(iMonthIndex==9)
			return "OCT";	
		if(iMonthIndex ==10)
			return "NOV";
		if(iMonthIndex ==11)
			return "DEC";
		return "";
	}//#convertIndexToMonth#
	
  
  
	/**
   *Returns the string equivalent of the passed date in the 
   *DD MMM YY format 
   * @param todaysDate
   * @return The string equivalent of the same in dd-MMM-yy format
   */
  public static String DateToString(Date todaysDate)
	{
		Calendar cal;
		int iYear;
		int iDay;
		int iMonth;

		String sYear = "";
		String sMonth = "";
		String sDay = "";
		String sDate = "";
		String sDashFormat = "-";

		cal = Calendar.getInstance();
		cal.setTime(todaysDate);
		iYear = cal.get(Calendar.YEAR);
		iMonth = cal.get(Calendar.MONTH);             
		iDay = cal.get(Calendar.DATE);
		
        //format to dd-mmm-yy
		sDate = sDashFormat;
        // Adding 100 and dropping the first char pads to two digits: year 2005 gives 105 and then
        // "05", day 7 gives 107 and then "07". The result is e.g. "07-MAR-05".
        sYear = new String(""+(100 + iYear % 100)).substring(1);
		sMonth = new String(""+convertIndexToMonth(iMonth));
		sDay = new String(""+(100 + iDay % 100)).substring(1); 
        sDate = new String(sDay+sDate+sMonth+sDate+sYear);
		return sDate;
	}
	
	/** 
	 * This method will return the date that is n (n could be any value)
	 * days after the current date. So; if n=5 and today is 03/27/2000; then
	 * this method will return 04/01/2000.
	 **/

	public static Date getNDaysAfterCurrentDate(int n)
	{
		String sDate = " ";
		Calendar calToday;
		Calendar calSelDate;
		
		calToday = Calendar.getInstance();
		int iYear = calToday.get(Calendar.YEAR);
		int iMonth = calToday.get(Calendar.MONTH);
		int iDay = calToday.get(Calendar.DATE);

		calSelDate = Calendar.getInstance();
		
		// A day past the month's end rolls forward in the lenient calendar: 27 March plus 5 gives
		// 1 April, and a negative n goes back. The time of day is kept from now.
		calSelDate.set(iYear,iMonth,iDay+n);

		return calSelDate.getTime();
	} //#getNDaysAfterCurrentDate#

	/** 
	 * Return the date formatted as dd-MMM-yy with number of days added to it. 
	 * @param dtDate Date to be converted
	 * @param iNumber No of days to be added
	 * @return Returns string which is string representation of given date + given number of days  
	 **/
	  public static String DateAdd(Date dtDate, int iNumber)
	  {
		int iDate = iNumber;
		
			
		Calendar cal;
		cal = Calendar.getInstance();
		cal.setTime(dtDate);
		// add() carries across month and year ends, e.g. 31-DEC-04 plus 1 gives "01-JAN-05".
		cal.add(Calendar.DATE,iDate);
		 
		return DateToString(cal.getTime());
	 	
	} //#DateAdd#
	
	
 /** 
	* Return corresponding date for a string representation of a proper date.
	* @param sDate date in dd-MMM-yy format.
	* @return Date object for the given string
	 **/
	public static Date String2Date(String sDate)
	{
	 	// Expects day, month and year separated by two dashes. If the first dash is missing,
	 	// substring throws.
	 	int iPos1 = sDate.indexOf("-");
		int iPos2 = sDate.indexOf("-", iPos1+1);
		
		int iDay   = Integer.parseInt(sDate.substring(0, iPos1));
		int iMonth = convertMonthToIndex(sDate.substring(iPos1+1, iPos2));
		int iYear  = Integer.parseInt(sDate.substring(iPos2+1, sDate.length()));
		
		return getDate (iYear,iMonth,iDay);
	}
	 	
	
	/**
	  * Convert the given month name to its zero-based index
	  * Eg Convert FEB to 1.
	  * @param sMonth
	  * @return The integer equivalent of the string, or -1 if unknown
	  * @see	convertIndexToMonth()
	*/
	
	private static int convertMonthToIndex(String sMonth)
	{
		// Matching ignores case, so "Mar", "MAR" and "march" all give 2.
		if (sMonth.equalsIgnoreCase("JAN") || 
			sMonth.equalsIgnoreCase("JANUARY") )
		return 0;	
		else if (sMonth.equalsIgnoreCase("FEB") ||	
			sMonth.equalsIgnoreCase("FEBRUARY") )
		return 1;
		else if (sMonth.equalsIgnoreCase("MAR") ||	
			sMonth.equalsIgnoreCase("MARCH") )		
		return 2;
		else if (sMonth.equalsIgnoreCase("apr") ||
			 sMonth.equalsIgnoreCase("APRIL") )	
		return 3;
		else if (sMonth.equalsIgnoreCase("may") ||		
			sMonth.equalsIgnoreCase("MAY") )	
		return 4;
		else if (sMonth.equalsIgnoreCase("jun") ||		
			sMonth.equalsIgnoreCase("JUNE") )		
		return 5;
		else if (sMonth.equalsIgnoreCase("jul") ||		
					sMonth.equalsIgnoreCase("JULY") )			
		return 6;
		else if (sMonth.equalsIgnoreCase("aug") ||		
					sMonth.equalsIgnoreCase("AUGUST") )					
		return 7;
		else if (sMonth.equalsIgnoreCase("sep") ||		
					sMonth.equalsIgnoreCase("SEPTEMBER"))								
		return 8;
		else if (sMonth.equalsIgnoreCase("oct") ||		
					sMonth.equalsIgnoreCase("OCTOBER") )									
		return 9;
		else if (sMonth.equalsIgnoreCase("nov") ||		
					sMonth.equalsIgnoreCase("NOVEMBER") )												
		return 10;
		else if (sMonth.equalsIgnoreCase("dec") || 		
			sMonth.equalsIgnoreCase("DECEMBER") ) 	
			
		return 11;
		else return -1;
		
			
	}//#convertMonthToIndex#
	
 	 
	
	/**
	 * Parses a date given as ddMMMyy, MMMdd, dd-MMM-yy or "MMM dd, yyyy"
	 * and reformats it.
	 * @param sDate String representation of a date.
	 * @return String of a date in dd-MMM-yy, or an empty string if the format is unknown
	 */
	public static String getFormatedDate(String sDate)
	{
		int iMonth = 0;
		int iDay = 0;
		int iYear = 0;

		// 7 chars with no dash means ddMMMyy, e.g. "15MAR05".
		if(sDate.indexOf("-") < 0 && sDate.trim().length()==7)
		{
			iDay = Integer.parseInt(sDate.substring(0,2));
			iMonth = convertMonthToIndex(sDate.substring(2,5));
			iYear = Integer.parseInt(sDate.substring(5,7));
		}
		else if(sDate.indexOf("-") < 0 && sDate.trim().length()==5)
		{
			// MMMdd, current year
			iMonth = convertMonthToIndex(sDate.substring(0,3));
			iDay = Integer.parseInt(sDate.substring(3,5));
			
			Calendar cal;
			cal = Calendar.getInstance();
			iYear = cal.get(Calendar.YEAR);
			
		}
		else if(sDate.indexOf("-") > 0 && 
					(sDate.trim().length()==9 || 
					sDate.trim().length()==10))
		{
	 		// Only 9- or 10-char strings reach here, e.g. "15-MAR-05" or "5-MAR-2005". The lengths
	 		// are checked on the trimmed string.
	 		int iPos1 = sDate.indexOf("-");
			int iPos2 = sDate.indexOf("-", iPos1+1);
		
			iDay   = Integer.parseInt(sDate.substring(0, iPos1));
			iMonth = convertMonthToIndex(sDate.substring(iPos1+1, iPos2));
			iYear  = Integer.parseInt(
						sDate.substring(iPos2+1, sDate.length()));

		}
		//Parsing date strings of format "MMM dd, yyyy"
 		else if(sDate.indexOf(",") > 0 && sDate.trim().length() >= 8)
		{ 
			// Splitting on spaces turns "Mar 15, 2005" into "Mar", "15," and "2005", and the comma
			// is cut off the day. With fewer than three tokens, NoSuchElementException is thrown.
			StringTokenizer stk = new StringTokenizer(sDate, " ");

			String sToken = "";
			sToken =stk.nextToken().trim();
			iMonth = convertMonthToIndex(sToken);
			
			sToken = stk.nextToken().trim();
			if (sToken.indexOf(",") > 0 )
				sToken = sToken.substring(0, sToken.indexOf(","));
			iDay = Integer.parseInt(sToken.trim());
			
			sToken = stk.nextToken().trim();
			iYear = Integer.parseInt(sToken);
		}
		else
		{
	 		return ("");
 		}
		// Output is always dd-MMM-yy, so a four-digit year is cut to two digits.
		return DateToString(getDate(iYear,iMonth,iDay));
	}	
	
		
	/*
	 * Diff the dates in days. 
	 * Returns the day of year of Date 1 minus the day of year of Date 2;
	 * the year is not taken into account.
	 */

	public static int datediff(Date dt1, Date dt2) {
		Calendar cal1;
		Calendar cal2;

		cal1 = Calendar.getInstance();
		cal1.setTime(dt1);

		cal2 = Calendar.getInstance();
		cal2.setTime(dt2);

		// The year is ignored: 2 Jan 2005 minus 31 Dec 2004 gives 2 - 366 = -364.
		return cal1.get(Calendar.DAY_OF_YEAR)
			- cal2.get(Calendar.DAY_OF_YEAR);
	}
	
	/* 
	* Add "days" days to date "iDate" (yyyymmdd). Returns an int in yyyymmdd.   
	* If either one is 0, then iDate is returned. 
	* To subtract X days from a date, add (-X) days.
	* To add X days, to add (X) days.
	*/
	public static int dateAdd(int iDate, int days)
	{
		// A zero date or zero days returns iDate as is, without checking it.
		if ((days == 0) || (iDate ==0))
		{
			return iDate;
		} //(days == 0) || (iDate ==0)

		Calendar cal; 
		cal = Calendar.getInstance(); // create a calendar instance 
		
		int iOrigDate,iYear,iMonth,iDay;
		iOrigDate = iDate ;
		
		// e.g. 20050228 plus 1 gives 20050301, and 20050301 minus 1 gives 20050228.
		iYear  = iDate /10000 ;
		iMonth = (iDate%10000) /100 ;
		iMonth-- ; 							// internal month +1
		iDay   = (iDate%100) ;
		
		// Resets the time fields so only the parsed date drives the result.
		cal.clear();						// flush everything 
		cal.set(iYear,iMonth,iDay) ;	// put the date in. 
		cal.add(Calendar.DATE, days); 		// tell the calendar to add the days to the date
		return(cal.get(Calendar.YEAR)*10000 + (cal.get(Calendar.MONTH)+1)*100 + cal.get(Calendar.DATE)) ;
	} //#dateAdd#
	
}
