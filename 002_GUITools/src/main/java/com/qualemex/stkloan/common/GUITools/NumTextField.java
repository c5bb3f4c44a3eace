/*
 * Right-aligned Swing text field for numeric entry that rewrites its own text on each keystroke to
 * hold a set number of fraction digits, a display type and a [low, high] range. Key, focus and
 * action events reach the field through small adapter classes. keyPressed and keyTyped split the
 * text at the caret, edit it, run verifyValue, write the result with super.setText and blank the
 * event's character. Leaving the field or pressing Enter checks the range again and shows a dialog
 * on failure. Static helpers convert between doubles and strings.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class NumTextField extends JTextField {

  /**
   * Display types read by Number2String: B groups thousands, T renders HHMM values as HH:MM, and N
   * or any other string formats without grouping.
   */
  public static final String 
	NUM_TYPE = "N", 
	BUS_TYPE = "B", 
	TIM_TYPE = "T";
  
  /**
   * Ten fraction digits by default; the ±1e100 bounds act as an open range.
   */
  private static final int	PREC_DEFAULT	=	10;
  private static final double 	HI_DEFAULT	=	1e100, 
  				LO_DEFAULT	=	-1e100;

    public NumTextField() {
	    super();
	    setHorizontalAlignment(JTextField.RIGHT);

	    setPrecision(PREC_DEFAULT);
	    setType(BUS_TYPE);
	    setRange(LO_DEFAULT,  HI_DEFAULT); // this overrides low & high  to same as no range

	    addKeyListener(new SymKey(this));
	    // Kept as a field because verifyValue removes and re-adds this exact object; instance
	    // initializers run before this constructor body, so it is already set here.
	    addFocusListener(aSymFocus);
	    addActionListener(new SymAction());
    }

    SymFocus		aSymFocus = new SymFocus(this);



    /**
     * @param precision
     */
    public NumTextField(int precision) {
	 this(BUS_TYPE, precision, LO_DEFAULT, HI_DEFAULT);
    }

    /**
     * @param type
     */
    public NumTextField(String type) {
	 this(type, PREC_DEFAULT, LO_DEFAULT, HI_DEFAULT);
    }

    /**
     * @param type
     * @param precision
     */
    public NumTextField(String type, int precision) {
	  this(type, precision, LO_DEFAULT,  HI_DEFAULT);
    }

    /**
     * @param precision
     * @param low
     */
    public NumTextField(int precision, double low) {
	  this(BUS_TYPE, precision, low, HI_DEFAULT);
    }

    /**
     * @param type
     * @param precision
     * @param low
     */
    public NumTextField(String type, int precision, double low) {
	  this(type, precision, low, HI_DEFAULT);
    }
    
    /**
     * @param precision
     * @param low
     * @param high
     */
    public NumTextField(int precision, double low, double high) {
	  this(BUS_TYPE, precision, low, high);
    }


    public NumTextField(String type, int precision, double low, double high) {
	  this();
	  setPrecision(precision);
      setType(type);
	  setRange(low, high);
    }


    /**
     * Every external setText is reformatted with the current precision and type, and blank input
     * becomes ""; the editing code calls super.setText to skip this.
     */
    public void setText(String s)  {
	super.setText(ParseNumberString(s, getPrecision(), getType()));
    }
    
    public void setData(double d)  {
	super.setText(Number2String(d, getPrecision(), getType(), false));
    }
    
    /**
     * Unparsable text reads as 0 and is then clamped, so with range [1, 10] an empty field returns
     * 1.
     */
    public double getData()  {
	double d = String2Number(getText());
	if(d > high) {
	    d = high;
	}
	if(d < low) {
	    d = low;
	}
	return(d);
    }
        
    static class SymKey extends KeyAdapter {

	private final NumTextField owner;//The owning object (for closure)	
	
	SymKey(NumTextField adaptee) {
	    owner = adaptee;
	}
	
	public void keyTyped(KeyEvent e) {
	    if(e.getSource() == owner) {
		owner.NumTextField_keyTyped(e);
	    }
	}

	public void keyPressed(KeyEvent e) {
	    if(e.getSource() == owner) {
		owner.NumTextField_keyPressed(e);
	    }
	}
    }



    void NumTextField_keyPressed(KeyEvent e)  {
	keyPressed(e);
    }

    void NumTextField_keyTyped(KeyEvent e)  {
	keyTyped(e);
    }


    static class SymFocus extends FocusAdapter {

	private final NumTextField owner;	
	SymFocus(NumTextField adaptee) {
	    owner = adaptee;
	}
	
	public void focusGained(FocusEvent e) {
	    if(e.getSource() == owner) {
		owner.NumTextField_focusGained(e);
	    }
	}

	public void focusLost(FocusEvent e) {
	    if(e.getSource() == owner) {
		owner.NumTextField_focusLost(e);
	    }
	}
    }


    void NumTextField_focusGained(FocusEvent e)  {
	selectAll();
    }

    void NumTextField_focusLost(FocusEvent e)  {
	verifyValue();
    }



    /**
     * JTextField fires this action on Enter, giving the same range check as losing focus.
     */
    class SymAction implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    if(e.getSource() == NumTextField.this) {
		NumTextField_actionPerformed(e);
	    }
	}
    }
    
    void NumTextField_actionPerformed(ActionEvent e)  {
	verifyValue();
    }
    
    
    boolean verifyValue()  {
	return(verifyValue(getText(), false));
    }

    
    boolean verifyValue(String s)  {
	return(verifyValue(s, true));
    }
    
    
    /**
     * Out-of-range values pass on a read-only field. With showMsg true, oddTest lets through
     * partial input that could still grow into range. With range [100, 500], typing 6 and then 0
     * passes silently, but 600 exceeds high, so the dialog appears and false makes keyTyped drop
     * the key.
     */
    boolean verifyValue(String s, boolean showMsg)  {
	double d = String2Number(s);
	if(isEditable() && (d < low || d > high)) {
	    if(showMsg && !oddTest(d)) {
		return(true);
	    }
	    // The modal dialog takes focus; detaching the focus listener keeps that focus loss from
	    // calling verifyValue and opening a second dialog.
	    removeFocusListener(aSymFocus);
	    Toolkit.getDefaultToolkit().beep();
	    JOptionPane.showMessageDialog(this,
				  "Input out of range [" + Number2String(low, getPrecision()) + ", " + Number2String(high, getPrecision()) +
				  "] !!!",
				  "Number Check",
				  JOptionPane.INFORMATION_MESSAGE);
	    addFocusListener(aSymFocus);
	    return(false);
	}
	return(true);
    }
    
    
    boolean oddTest(double d)  {
	if(high * low <= 0) {
	    return(true);
	}
	if(low > 0 && d < low) {
	    return(false);
	}
	if(high < 0 && d > high) {
	    return(false);
	}
	return(true);
    }
    
    /**
     * Text length recorded when Backspace is pressed; keyTyped compares against it to see whether
     * the deletion already happened.
     */
    int oldlen = 0;
    
    // keyboard input filter
    void keyPressed(KeyEvent e)  {		// key pressed but not imediately converted to char code
	if(!isEditable()) {
	    e.setKeyCode(0);
	    e.setKeyChar((char)0);
	} else if(e.getKeyChar() == KeyEvent.VK_ESCAPE) {
	    super.setText("");
	} else if(e.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
	    oldlen = getText().length();
	} else if(e.getKeyChar() > 0x20 &&
		  e.getKeyChar() < 0x7f &&
		  !e.isControlDown() &&
		  !e.isAltDown() &&
		  !e.isMetaDown()) {
	    // A printable key without modifiers first deletes the selection, so keyTyped inserts into
	    // text that no longer holds it: "1234" with "23" selected becomes "14", caret 1.
	    int sp, ep;
	    sp = getSelectionStart();
	    ep = getSelectionEnd();
	    if (sp >= 0 && ep >= 0 && sp != ep)  {
		if(sp > ep) {
		    int k = sp;
		    sp = ep;
		    ep = k;
		}
		String s = getText();
		String s1 = "";
		String s2 = "";
		try {
		    s1 = s.substring(0, sp);
		} catch(Exception exp)  {
		}
		try {
		    s2 = s.substring(ep);
		} catch(Exception exp)  {
		}
		super.setText(s1 + s2);
		setCaretPosition(sp);
	    }
	}
    }
    
    
    /**
     * Digits are inserted, a first decimal point splits the number, and a leading minus is allowed
     * when low is negative. Backspace is reformatted, and M or m inserts 000. Each candidate
     * passes verifyValue before it is written.
     */
    void keyTyped(KeyEvent e)  {
	if(isEditable() && e.getKeyChar() == KeyEvent.VK_ESCAPE) {
	    super.setText("");
	    return;
	} else if(!isEditable()) {
	    e.setKeyCode(0);
	    e.setKeyChar((char)0);
	    return;
	}
	char c = e.getKeyChar();
	int i	= getCaretPosition();
	String s = getText();
	int dp	= s.indexOf('.');
	// An edit proceeds when there is no point or it is at index 0, when the caret is at most
	// precision places after the point, or for Escape and Backspace. With precision 2, "1.23" and
	// caret 4 gives 2 >= 3, which is false.
	if(dp <= 0 || getPrecision() >= i - dp || c == KeyEvent.VK_ESCAPE || c == KeyEvent.VK_BACK_SPACE) {
	    if(c > 0x2f && c < 0x3a) {
//		0x30-0x39 an Zahlen
		s = getTail();
		// A digit after the point is accepted only while the fraction stays within precision:
		// "1.2" with caret 3 gives 3 - 1 + 0 = 2 <= 2, so it becomes "1.25".
		if(dp <= 0 || i <= dp || i - dp + s.length() <= getPrecision()) {
		    s = getHead() + e.getKeyChar() + s;
		    if(verifyValue(s)) {
			if(dp > 0 && i > dp) {
			    super.setText(s);
			    setCaretPosition(i + 1);
			} else {
			    int len = s.length();
			    int nf = 0;
			    if(dp > 0) {
				// The new digit sits before the point, so the fraction has len - dp - 2 digits.
				// Typing 9 at the start of "1,234.5" gives len 8, dp 5, nf 1 and, in an English
				// locale, "91,234.5".
				nf = len - dp - 2;
			    }
			    String s1 = ParseNumberString(s, nf, getType());
			    if(s1.equals("")) {
				super.setText(s);
			    } else {
				super.setText(s1);
			    }
			    setCaretPosition(i + 1 + getText().length() - len);
			}
		    }
		}
	    } else if(c == '.' && dp < 0 && getPrecision() > 0) {
//		0x2e Dezimalpunkt
		s = ParseNumberString(getHead(), 0, getType());
		// The head becomes the integer part, and the tail, rounded to a whole number, becomes the
		// fraction cut to precision. "12345" with caret 3 yields "123.45"; an empty tail rounds to
		// "0" and is dropped.
		String s1 = ParseStringNumber(getTail(), 0);
		if(s.equals("")) {
		    s = "0";
		}
		if(s1.equals("0")) {
		    s1 = "";
		} else if(s1.length() > getPrecision()) {
		    s1 = s1.substring(0, getPrecision());
		}
		super.setText(s + '.' + s1);
		setCaretPosition(getText().length());
	    } else if(i == 0 && c == '-' && low < 0)  {
		if(getTail().length() < 1 || getTail().charAt(0) != '-')  {
		    super.setText("" + e.getKeyChar() + getTail());
		    setCaretPosition(i + 1);
		}
	    } else if((dp >= 0 && i > dp || i <= 0 || c != 'M' && c != 'm')) {
		// Reached for every other character and for M/m typed at the start or after the point;
		// only Backspace changes text here, and anything else is dropped by the reset below.
		if(c == KeyEvent.VK_BACK_SPACE) {
		    s = getText().trim();
		    int len = s.length();
		    // A length equal to the one recorded at key press means nothing was deleted yet, so
		    // the character before the caret, or the selection, is removed here.
		    if(len == oldlen && len != 0) {
			int sp = getSelectionStart();
			int ep = getSelectionEnd();
			if(sp == ep) {
			    s = getHead(sp - 1) + getTail(ep);
			    i = sp - 1;
			} else {
			    s = getHead(sp) + getTail(ep);
			    i = sp;
			}
			len = s.length();
			dp = s.indexOf('.');
		    }
		    if(verifyValue(s))  {
			int nf = 0;
			if(dp >= 0)  {
			    nf = len - dp - 1;
			}
			if(!s.equals(""))  {
			    String s1 = ParseNumberString(s, nf, getType());
			    // Keeps a trailing point that formatting with zero fraction digits would drop, so
			    // "12.5" backspaced to "12." stays "12.".
			    if(dp > 0 && nf == 0)  {
				s1 += '.';
			    }
			    if(s1.equals("")) {
				super.setText(s);
			    } else {
				super.setText(s1);
			    }
			    i += getText().length() - len;
			    if(i < 0) {
				i = 0;
			    }
			    setCaretPosition(i);
			}  else {
			    super.setText("");
			    setCaretPosition(0);
			}
		    }
		}
	    } else {
//M oder m fuegen 000 ein
		s = getHead() + "000" + getTail();
		// Three zeros go in at the caret in the integer part, so 5 becomes 5000; nf subtracts them
		// so the fraction keeps its digit count.
		if(verifyValue(s))  {
		    int len = s.length();
		    int nf = 0;
		    if(dp > 0) {
			nf = len - dp - 4;
		    }
		    super.setText(ParseNumberString(s, nf, getType()));
		    setCaretPosition(i + 4);
		}
	    }
	}
	// The text has already been written above, so zeroing the character leaves the default
	// insertion nothing printable to add.
	e.setKeyCode(0);
	e.setKeyChar((char)0);
    }


    String getHead()  {
	return(getHead(getCaretPosition()));
    }


    String getHead(int i)  {
	String s = "";
	if(i > 0) {
	    s = getText().substring(0, i);
	}
	return(s);
    }


    String getTail()  {
	return(getTail(getCaretPosition()));
    }


    String getTail(int i)  {
	String s = "";
	if(i < getText().length()) {
	    s = getText().substring(i);
	}
	return(s);
    }


    String _type = BUS_TYPE;
    public void setType(String s)  {
	_type = s;
    }
    
    public String getType()  {
	return(_type);
    }
    
    int precision = PREC_DEFAULT;
    public void setPrecision(int i)  {
	precision = i;
    }
    
    public int getPrecision()  {
	return(precision);
    }
    double low = LO_DEFAULT;
    double high = HI_DEFAULT;


    public void setLow(double d) {
	    setRange(d, high);
    }


    public void setHigh(double d) {
	    setRange(low, d);
    }


    public void setRange(double lo, double hi) {
	    low = lo;
	    high = hi;
    }


    public static String Number2String(double d, int prec)  {
	    return(Number2String(d, prec, BUS_TYPE, false));
    }


    public static String Number2String(double d, int prec, boolean bZero)  {
	    return(Number2String(d, prec, BUS_TYPE, bZero));
    }

    /**
     * Returns "" for zero when nos is true. Type T drops trailing digits until the value is at
     * most 2359 and prints HH:MM, e.g. 93015 to 930 to "09:30". Other types use the default-locale
     * NumberFormat with exactly nf fraction digits.
     */
    public static String Number2String(double d, int nf, String type, boolean nos)  {
	if(d == 0 && nos)  {
	    return("");
	}
	if(type == null) {
	    type = BUS_TYPE;
	}
    	String s = "";
	if(type.equals(TIM_TYPE)) {
	    long l = (long) d;
	    while(l > 2359)  {
		l /= 10; 
	    }
	    s = "" + ((l / 100) + 100);
	    s = new String(s).substring(1);
	    s += ":";
	    l = l % 100;
	    String sx = "" + (l + 100);
	    s += (new String(sx)).substring(1);
	    return(s);
	} else {
	    NumberFormat dnf = NumberFormat.getNumberInstance();
	    dnf.setGroupingUsed(type.equals(BUS_TYPE));
	    dnf.setMinimumFractionDigits(nf);
	    dnf.setMaximumFractionDigits(nf);
	    s = dnf.format(d);
	}
	return(s);
    }


    /**
     * Drops everything from the first '%' and removes the first ':', so "09:30" parses as 930.
     * Null or unparsable text yields 0.0.
     */
    public static double String2Number(String s)  {
	double d = 1;
	try  {
	    int i = s.indexOf('%');
	    if(i >= 0)  {
		s = s.substring(0, i).trim();
		d = 1;
	    }
	    i = s.indexOf(':');
	    if(i >= 0)  {
		String s1 = s.substring(0, i);
		s1 = s1.concat(s.substring(i + 1));
		s = s1;
		d = 1;
	    }
	} catch(Exception e)  {
	}

	NumberFormat dnf = NumberFormat.getNumberInstance();
	try {
	    return(dnf.parse(s).doubleValue() / d);
	} catch (Exception ea) {
	}
	return(0.0E0);
    }
    
    
    public static String ParseNumberString(String s, int nf)  {
	return(ParseNumberString(s, nf, BUS_TYPE));
    }
    
    
    public static String ParseNumberString(String s, int nf, String type)  {
	if(s == null || s.trim().equals("")) {
	    return("");
	} else {
	    return(Number2String(String2Number(s), nf, type, false));
	}
    }

    /**
     * Parses with Double rather than the locale and treats blank, null or invalid text as 0. It
     * then rounds half up, so ("2.345", 2) gives 2.35.
     */
    public static double getDoubleValue(String str, int scale)	{
        Double di = new Double(0);
        BigDecimal bi = null;
	try {
	    if (str.trim().length() > 0) {
                di = new Double(str);
	    }
	} catch (Exception e) {
	}
	bi = BigDecimal.valueOf(di.doubleValue());
	bi = bi.setScale(scale,  BigDecimal.ROUND_HALF_UP);
	return (bi.doubleValue());
    }


    public static String RoundDouble(double value, int scale)	{
	    return(BigDecimal.valueOf(value).setScale(scale,  BigDecimal.ROUND_HALF_UP).toString());
    }


    public static String ParseStringNumber(String value, int scale)	{
	if (value.indexOf(",") >= 0) {
	    System.out.println("OUT NUMBER = " + RoundDouble(getDoubleValue(getNoCommaFormatedNumber(value), scale), scale));
	    return (RoundDouble(getDoubleValue(getNoCommaFormatedNumber(value), scale), scale));
	} else {
	    System.out.println("OUT NUMBER = " + RoundDouble(getDoubleValue(value, scale), scale));
	    return (RoundDouble(getDoubleValue(value, scale), scale));
 	}
 }


 public static String getNoCommaFormatedNumber(String value)	{
  String N_Val = new String("");
  int  valLen = value.length();
  for (int i = 0; i < valLen; i++)	{
   if ((! value.substring(i,i + 1).equals(",")))
	N_Val = N_Val.concat(value.substring(i,i + 1));
  }
  return (N_Val);
 }




    /**
     * Expects the typed character already in the text just before the caret. Most printable
     * characters other than digits, '-' and '.' cut the text back to what precedes it. So does a
     * point when precision is 0 or another point comes earlier, and a minus when low is not
     * negative or it is not first.
     */
    public void blindTyped(KeyEvent e)  {
	char c = e.getKeyChar();
	int i	= getCaretPosition();
	int f	= getText().indexOf('.');
	if ((c > 0x20 && c < 0x2d) ||
	    (c > 0x2e && c < 0x30) ||
	    (c > 0x39 && c < 0x7e)) {
		setText(getHead(i - 1));
	} else
	if (c == '.' && (getPrecision() == 0 || f != i - 1)) {
		setText(getHead(i - 1));
	} else
	if(c == '-' && (low >= 0 ||  i > 1)) {
		setText(getHead(i - 1));
	} else
	if (f < 0 && (c == 'M' || c == 'm')) {
		setText(getHead(i - 1) + "000");
	}

    }

   




}
