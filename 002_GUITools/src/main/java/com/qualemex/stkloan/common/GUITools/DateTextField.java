/*
 * A Swing text field that holds one date as text in one of four layouts with a chosen separator,
 * and rewrites whatever is typed or set into that layout. Text goes through reformatDateString,
 * which reads it with String2Date and prints it with Date2String, trying other layouts and
 * separators when the field's own fail; text that fits none becomes empty. Listeners added in the
 * no-argument constructor, which every other constructor calls first, reformat on Enter and on
 * focus loss, step the date with the arrow keys and clear it on Escape. An optional
 * BusinessDayCheck, set through setBusinessDayCheck, makes day stepping skip rejected days and
 * makes a commit warn about one.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class DateTextField extends JTextField
{
		/**
		 * Layout codes for setDateFormat and the static converters; reformatDateString also tries
		 * the layouts in this numeric order after the preferred one.
		 */
		public static final int DDMMMYY = 0;
		public static final int YYYYMMDD = 1;
		public static final int MMMDDYYYY = 2;
		public static final int MMDDYYYY = 3;

		/**
		 * Used both to read and to write the field's text; with the empty separator the parts run
		 * together, as in 05JAN24.
		 */
		private int _dateformat = DDMMMYY;
		private String _sep = "";

		public DateTextField()
		{
			super();
			addKeyListener(new SymKey(this));
			addActionListener(new SymAction());
			addFocusListener( new SymFocus(this));
		}

		public DateTextField(int dateformat)
		{
			this();
			setDateFormat(dateformat);
		}

		public DateTextField(int dateformat, String sep)
		{
			this();
			setDateFormat(dateformat);
			setSeperator(sep);
		}

		/**
		 * The text is reformatted with the default layout DDMMMYY and no separator, because no
		 * layout can be passed with it.
		 */
		public DateTextField(String s)
		{
			this();
			setText(s);
		}

		public DateTextField(Date date)
		{
			this();
			setDate(date);
		}

		/**
		 * Any non-negative code is kept; codes above 3 match no layout, so Date2String falls back
		 * to Date.toString and String2Date returns null. The current text is not rewritten.
		 */
		public void setDateFormat(int dateformat)
		{
			if (dateformat>=0)
				_dateformat = dateformat;
		}

		public void setSeperator(String sep)
		{
			if (sep != null)
				_sep = sep;
		}

		//////////////////////////////////////////////////////////////////////////
		// YYYYMMDD
		/////////////////////////////////////////////////////////////////////////
		public void setData(int date)
		{  super.setText(reformatDateString(""+date, YYYYMMDD, "", _dateformat, _sep));
		}

		/**
		 * Packs the shown date as the decimal yyyymmdd: 5 March 2024 gives 2024*10000 + 3*100 + 5
		 * = 20240305, with m+1 because Calendar months start at 0. An empty or unreadable field
		 * gives today, through getDate.
		 */
		public int getData()
		{
				Calendar cal = Calendar.getInstance();
				cal.setTime(getDate());
				int y = cal.get(cal.YEAR);
				int m = cal.get(cal.MONTH);
				int d = cal.get(cal.DATE);
				return (1900+(y%1900))*10000 + (m+1)*100 + d;
		}

		/**
		 * Reads only with the field's own layout and separator; when that fails or the field is
		 * empty the current date and time are returned, so an empty field reads as today.
		 */
		public Date getDate()
		{
			Date date = String2Date(getText(),_dateformat, _sep);
			if (date == null)
				return (new java.util.Date());
      return date;
		}

		public void clear()
		{
			super.setText("");
		}

		/**
		 * Every text set from code, including the rewrite in commitText, passes through here; text
		 * matching no layout becomes empty. clear and Escape call super.setText to bypass this.
		 */
		public void setText(String s)
		{
			super.setText(reformatDateString(s, _dateformat, _sep));
		}

		public void setDate(Date date)
		{
			super.setText(Date2String(date, _dateformat, _sep));
		}

		/**
		 * Steps from the shown date, or from today when the field is empty or unreadable.
		 */
		public void DayPlus(int day)
		{
			setDate(DateAdd(getDate(), day, busdaycheck));
		}

		public static Date DateAdd(Date date, int day)
		{
			return DateAdd(date, day, null);
		}

		/**
		 * Adds day calendar days, then, with a check, moves one day at a time in the same
		 * direction until the check accepts the date; a zero step moves backwards. Example: day=1
		 * from a Friday, with Saturday and Sunday rejected, lands on Monday.
		 */
		public static Date DateAdd(Date date, int day, BusinessDayCheck busdaycheck)
		{
			Date newdate = null;
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(cal.DATE, day);
			newdate = cal.getTime();
			if (busdaycheck != null)
			{
				while (!busdaycheck.isBusinessDay(newdate))
				{
					cal.add(cal.DATE, (day>0 ? 1 : -1));
					newdate = cal.getTime();
				}
			}
			return newdate;
		}

    /**
     * Fires when Enter is pressed; the source test keeps it to this field.
     */
    class SymAction implements ActionListener
    {
			public void actionPerformed(ActionEvent event)
			{
				Object object = event.getSource();
				if (object == DateTextField.this)
					DateTextField_actionPerformed(event);
			}
    }

		void DateTextField_actionPerformed(ActionEvent event)
		{
			commitText();
		}

		/**
		 * Static, so it keeps the field in its own reference; losing focus commits the text just
		 * as Enter does.
		 */
		static class SymFocus extends FocusAdapter
		{
			private final DateTextField textField;
			SymFocus(DateTextField adaptee)
			{
				this.textField = adaptee;
			}
			public void focusLost(FocusEvent event)
			{
				Object object = event.getSource();
				if (object == textField)
					textField.DateTextField_focusLost(event);
			}
		};

		void DateTextField_focusLost(FocusEvent event)
		{
			commitText();
		}

		/**
		 * The empty-text test comes before the business-day test because getDate on empty text
		 * returns today, which would otherwise be checked.
		 */
		void commitText()
		{
				// Reformat the text...
				setText(getText());
				if (busdaycheck != null && !getText().equals("") && !busdaycheck.isBusinessDay(getDate()))
				{
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(this,"Warning:\n"+getText()+" is not a business day !!!","Date Check",JOptionPane.INFORMATION_MESSAGE);

				}
		}

		static class SymKey extends KeyAdapter
		{
			private final DateTextField textField;
			SymKey(DateTextField adaptee)
			{
				this.textField = adaptee;
			}
			public void keyTyped(KeyEvent event)
			{
				Object object = event.getSource();
				if (object == textField)
					textField.DateTextField_keyTyped(event);
			}
			public void keyPressed(KeyEvent event)
			{
				Object object = event.getSource();
				if (object == textField)
					textField.DateTextField_keyPressed(event);
			}
		};

		/**
		 * Up and Down step the date by one day and restore the caret, clamped to the new text's
		 * length since the text may be shorter; Escape clears without reformatting. A read-only
		 * field ignores all three.
		 */
		public void DateTextField_keyPressed(KeyEvent event)
		{
				int keyCode = event.getKeyCode();
				if (isEditable())
				{

					if (keyCode == event.VK_UP) // 38
					{
						int caret = getCaretPosition();
						DayPlus(1);
						setCaretPosition(Math.min(caret, getText().length()));
					}
					else if (keyCode == event.VK_DOWN) // 40
					{
						int caret = getCaretPosition();
						DayPlus(-1);
						setCaretPosition(Math.min(caret, getText().length()));
					}

					if (keyCode == event.VK_ESCAPE)  // 27
					{
						super.setText("");
					}
				}
		}

		public void DateTextField_keyTyped(KeyEvent event)
		{
		}

		/**
		 * Same search, with DDMMMYY and '-' as the preferred and output layout.
		 */
		public static String reformatDateString(String s)
		{
			return reformatDateString(s, DDMMMYY, "-");
		}

	  // Tries the given format and separator first, then the other formats and separators,
	  // and returns the text rewritten in the given format and separator.
	  public static String reformatDateString(String s, int sourceformat, String sourcesep)
	  {
			// Pass i=0 uses sourceformat, so later passes skip it (df!=sourceformat); j=0 likewise
			// uses sourcesep. Example with DDMMMYY and '-': '2024/03/05' fails every DDMMMYY try
			// and YYYYMMDD with '-' and '', then reads as YYYYMMDD with '/', and comes back as
			// '05-MAR-24'.
			for (int i=0; i<5; i++)
			{
				int df = sourceformat;
      	if (i == 1) df = DDMMMYY;
      	if (i == 2) df = YYYYMMDD;
      	if (i == 3) df = MMMDDYYYY;
      	if (i == 4) df = MMDDYYYY;
				for (int j=0; j<4; j++)
				{
					String sep = sourcesep;
					if (j==1) sep = "";
					if (j==2) sep = "-";
					if (j==3) sep = "/";

					if ((i==0 || df!=sourceformat) && (j==0 || !sep.equals(sourcesep)))
					{
						String newstring = reformatDateString(s, df, sep, sourceformat, sourcesep);
						if (newstring != null && !newstring.equals(""))
      	  	{
        	  	return newstring;
          	}
        	}
      	}
      }
      return "";
    }

    public static String reformatDateString(String s, int sourceformat, String sourcesep,
    int destinationformat, String destinationsep)
    {
			Date date = String2Date(s, sourceformat, sourcesep);
      return Date2String(date, destinationformat, destinationsep);
    }

		/**
		 * A null date gives empty text and a null separator counts as empty. DDMMMYY keeps two
		 * year digits by printing 100+Y%100 and dropping the first character: 2024 gives 124, then
		 * '24'. The numeric-month layouts add 1 to Calendar's 0-based month.
		 */
		public static String Date2String(Date date, int destinationformat, String destinationsep)
    {
			int Y, M, D;
			try
			{
				if (date == null) return "";

				String sep = destinationsep;
				if (sep == null)  sep = "";

				Calendar cal = Calendar.getInstance();
				cal.setTime(date);

				Y = cal.get(cal.YEAR);
				M = cal.get(cal.MONTH);
				D = cal.get(cal.DATE);

	    	switch(destinationformat)
	  	  {
    			case DDMMMYY:
					{
          	String day = D<10 ? "0"+D : ""+D;
        		String mon = MonthStrings[M];
          	String year = new String(""+(100 + (Y%100))).substring(1);
	  				return new String(day+sep+mon+sep+year);
          }
          case YYYYMMDD:
					{
          	M++;
          	String day = D<10 ? "0"+D : ""+D;
        		String mon = M<10 ? "0"+M : ""+M;
          	String year = ""+Y;
        		return year+sep+mon+sep+day;
          }
          case MMMDDYYYY:
					{
        		String day = D<10 ? "0"+D : ""+D;
        		String mon = MonthStrings[M];
          	String year = ""+Y;
        		return new String(mon+sep+day+sep+year);
          }
          case MMDDYYYY:
					{
          	M++;
        		String day = D<10 ? "0"+D : ""+D;
        		String mon = M<10 ? "0"+M : ""+M;
          	String year = ""+Y;
        		return new String(mon+sep+day+sep+year);
          }
        	default:
						return date.toString();
				}
      }
      catch (Exception e)
      {
      }
      return "";
    }

		/**
		 * Uppercasing lets lowercase month names match. A non-empty separator is removed by
		 * joining the first three tokens, then each layout reads fixed positions: '05-JAN-24' with
		 * '-' becomes '05JAN24', JAN at index 2, day '05', year '24'. The parts are rebuilt as
		 * MM/DD/year and parsed strictly with the short US format, so 31 FEB fails; every failure
		 * returns null.
		 */
		public static Date String2Date(String s, int sourceformat, String sourcesep)
	  {
      int YEAR=-1, MONTH=-1, DATE=-1;
			try
			{
				if (s==null || s.equals("")) return null;
				s = s.toUpperCase();

				if (sourcesep != null && !sourcesep.equals(""))
				{
					StringTokenizer st = new StringTokenizer(s,sourcesep);
					String s2 = "";
					for (int i=0; i<3 && st.hasMoreTokens(); i++)
					 s2 = s2+st.nextToken();
					s = s2;
        }

				DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
				df.setLenient(false);
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date());
				YEAR = -1;
				switch (sourceformat)
        {
          case DDMMMYY:
	  			{
    	  		// Takes the first abbreviation, in MonthStrings order, found anywhere in the text;
    	  		// the day is everything before it and the year everything from three characters
    	  		// after it, or the current year when that is missing or not a number.
    	  		int k = -1;
 						for (int i = 0; i < MonthStrings.length; i++)
				    {
      				k = s.indexOf(MonthStrings[i]);
              if (k >= 0)
							{
								MONTH = i;
        				break;
              }
					  }
            if (MONTH < 0) return null;
          	MONTH++;

        		String d = s.substring(0,k);
          	DATE = new Integer(d).intValue();

					  try
					 	{
			  		  String y = s.substring(k+3);
            	YEAR = new Integer(y).intValue();
					 	} catch (Exception e) {
            	YEAR = -1;
					 	}
          	if (YEAR < 0) YEAR = cal.get(cal.YEAR);
          	break;
		      }
    	    case YYYYMMDD:
          {
						String y = s.substring(0,4);
          	YEAR = new Integer(y).intValue();

						String mon = s.substring(4,6);
          	MONTH = new Integer(mon).intValue();

        		String day = s.substring(6,8);
          	DATE = new Integer(day).intValue();
          	break;
          }
          case MMMDDYYYY:
	  			{
						String mon = s.substring(0,3);
						MONTH = -1;
 						for (int i = 0; i < MonthStrings.length; i++)
				    {
              if (mon.indexOf(MonthStrings[i]) >= 0)
							{
								MONTH = i;
        				break;
              }
					  }
            if (MONTH < 0) return null;
          	MONTH++;
	  				String d = s.substring(3,5);
          	DATE = new Integer(d).intValue();

					  try
					 	{
			  		  String y = s.substring(5,9);
            	YEAR = new Integer(y).intValue();
					 	} catch (Exception e) {}
          	if (YEAR < 0) YEAR = cal.get(cal.YEAR);
        		break;
          }
          case MMDDYYYY:
          {
						String mon = s.substring(0,2);
          	MONTH = new Integer(mon).intValue();

        		String day = s.substring(2,4);
          	DATE = new Integer(day).intValue();

					  try
					 	{
			  		  String y = s.substring(4,8);
            	YEAR = new Integer(y).intValue();
					 	} catch (Exception e) {}
          	if (YEAR < 0) YEAR = cal.get(cal.YEAR);
          	break;
          }
        }

				if (DATE < 1 || DATE >31 || MONTH < 1 || MONTH > 12)  return null;

	  		// Years above 999 pass whole; smaller ones are cut to two digits, which the short
	  		// pattern places in a century by its own two-digit-year rule.
	  		String y = YEAR > 999 ? ""+YEAR : YEAR%100 < 10 ? "0"+(YEAR%100) : ""+(YEAR%100);
        String mon = MONTH<10 ? "0"+MONTH : ""+MONTH;
        String day = DATE<10 ? "0"+DATE : ""+DATE;
	  		return df.parse(mon+"/"+day+"/"+y);
			}
      catch (Exception e)
      {
      }
      return null;
    }

	  /**
	   * Prefers DDMMMYY with no separator: '05-jan-2024' fails that first try ('05-' is not a
	   * day), reads through the '-' fallback and returns as '05JAN24'.
	   */
	  public static String reformat(String s)
	  {
			return reformatDateString(s, DDMMMYY, "");

    }

  	/**
  	 * Uppercase English abbreviations indexed by Calendar's 0-based month, used both to print and
  	 * to find the month in uppercased input.
  	 */
  	public static String[] MonthStrings =
	    {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};


		public void setBusinessDayCheck(BusinessDayCheck busdaycheck)
		{
				this.busdaycheck = busdaycheck;
		}

    /**
     * Null, the default, turns off skipping in DateAdd and the warning in commitText.
     */
    BusinessDayCheck busdaycheck = null;

    /**
     * Supplied by callers; decides which dates DayPlus may land on and which commits raise a
     * warning.
     */
    public interface BusinessDayCheck
		{
			boolean isBusinessDay(Date date);
		}
  }
