package com.qualemex.stkloan.common.UTILTools;

import java.text.NumberFormat;
import java.util.StringTokenizer;

public final class StringManipulator {

    private StringManipulator() {
    }

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final String BLANKSTRING = "";
    public static final String LINEBREAK = "\n";
    public static final String DASH = "-";
    public static final String ZERO = "0";

    public static String padSpaces(String s, int totalLength,
            int alignment) throws Exception {

		if (s == null) {
			throw new Exception("String is null");
		}
		// Returning here keeps the pad length at 1 or more, which getBlankString requires.
		if (s.length() >= totalLength) {
			return s;
		}
		try {
			// LEFT puts the blanks before s and RIGHT puts them after, so padSpaces("ab", 5, LEFT)
			// gives "   ab".
			if (alignment == StringManipulator.LEFT) {
				StringBuffer ret = getBlankStringBuffer(totalLength - s.length());
				ret.append(s);

				return ret.toString();

			} else if (alignment == StringManipulator.RIGHT) {
				StringBuffer ret = new StringBuffer(s);
				ret.append(getBlankString(totalLength - s.length()).intern());

				return ret.toString();
			} else {
				throw new Exception("Invalid Alignment");
			}
		} catch (Exception e) {
			throw e;
		}
	}

    public static String getBlankString(int length) throws Exception {

		// Zero also throws, so callers must only ask for a positive count.
		if (length < 1) {
			throw new Exception("Length cannot be less than 0");
		}
		try {
			char[] blanks = new char[length];

			for (int i = 0; i < length; i++) {
				blanks[i] = ' ';
			}
			return new String(blanks).intern();
		} catch (Exception e) {
			throw e;
		}
	}

    public static StringBuffer getBlankStringBuffer(int length) throws Exception {

		try {
			return new StringBuffer(getBlankString(length));
		} catch (Exception e) {
			throw e;
		}
	}

    public static boolean isBlankString(String string) {

		if (string == null) {
			return false;
		}
		// trim() also removes tabs and other control characters, so "\t\n" counts as blank.
		if (string.trim().length() == 0) {
			return true;
		} else {
			return false;
		}

	}

    /**
     * A null or empty array is handed back as the same reference, with no blank row added.
     */
    public static String[] addBlankToStringArray(String[] names) {

        if (names != null && names.length > 0) {
            String[] newNames = new String[names.length + 1];
            newNames[0] = " "; // to make the first row as blank

            System.arraycopy(names, 0, newNames, 1, names.length);
            return newNames;
        } else {
            return names;
        }
    }

    public static void copyStringArray(String src[], String dest[])
            throws Exception {

		if ((src == null) || (dest == null)) {
			throw new Exception("Source / Destination array is null");
		}
		// Arrays must be the same length, so this never truncates or partially copies.
		if (src.length != dest.length) {
			throw new Exception("Source & Destination array lengths are not equal");
		}

		System.arraycopy(src, 0, dest, 0, src.length);
	}

    public final static String NumToCommaSeparatedString(double number) {

		String doubleAsString = new String();
		// Grouping and decimal symbols follow the default locale; in a US locale 1234.567 gives
		// "1,234.57".
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);

		doubleAsString = nf.format(number);
		return doubleAsString;
	}

    public final static String NumToCommaSeparatedString(double number, int precision) {

		String doubleAsString = new String();
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(precision);
		// Setting both limits forces exactly precision digits, so 1234.5 with 2 gives "1,234.50".
		nf.setMinimumFractionDigits(precision);

		doubleAsString = nf.format(number);
		return doubleAsString;
	}

    public final static boolean isNumber(String number) {

		if (number == null) {
			return false;
		}
		try {
			// Only whole numbers in int range pass; "12.5" and "2147483648" return false.
			Integer.parseInt(number);
			return true;
		} catch (NumberFormatException ne) {
			return false;
		}
	}

    public static boolean hasChar(String aValue) {

		if (aValue == null) {
			return false;
		}
		// Only ASCII A to Z count, after upper-casing, so accented letters return false.
		aValue = aValue.toUpperCase();

		for (int i = 0; i < aValue.length(); i++) {
			if (aValue.charAt(i) >= 'A' && aValue.charAt(i) <= 'Z') {
				return true;
			}
		}
		return false;
	}

    public static boolean hasNum(String aValue) {

		if (aValue == null) {
			return false;
		}

		for (int i = 0; i < aValue.length(); i++) {
			if (aValue.charAt(i) >= '0' && aValue.charAt(i) <= '9') {
				return true;
			}
		}
		return false;
	}

    public static String rtrim(String aValue) {

		// "rtrim" - Strips all trailing spaces & returns the resultant string.
		// Note: if the entire aValue is space characters, the resultant aValue
		// will be an empty "".
		// However if the parameter aValue is null, it will return null again.

		if (aValue == null) {
			return null;
		}
		int iPosition = aValue.length() - 1;

		if (iPosition < 0) {
			return StringManipulator.BLANKSTRING; // case where aValue is an empty
		} // string already

		if (aValue.charAt(iPosition) != ' ') {

			// The last character is not a space, we do not need to do anything.
			return aValue;
		} else {

			// the last character is a space
			while (true) {
				iPosition--;

				if (iPosition < 0) {

					// every single character in aValue is a space
					return StringManipulator.BLANKSTRING;
				} else if (aValue.charAt(iPosition) != ' ') {

					// character at iPosition is not a space, done searching for
					// any more space.
					return aValue.substring(0, iPosition + 1);
				}
			}
		}
	}

    public static String ltrim(String aValue) {

		// "ltrim" - Strips all leading spaces & returns the resultant string
		// of characters.
		// Note: if the entire aValue is space characters, the resultant aValue
		// will be an empty "".
		// However if the parameter aValue is null, it will simply return null
		// like we started with.

		if (aValue == null) {
			return null;
		}
		int iLength = aValue.length();

		if (iLength == 0) {
			return StringManipulator.BLANKSTRING; // case where aValue is empty
		} // string

		if (aValue.charAt(0) != ' ') {

			// The first character is not space. We do not have to do anything.
			return aValue;
		} else {

			// The first character is a space. Will have to search rest of the
			// character.

			int iPosition = 1;

			while (iPosition < iLength) {

				// We are still within limits of the string.

				if (aValue.charAt(iPosition) != ' ') {

					// Yes. A character has been found.
					break;
				} else {
					iPosition++;
				}
			}

			if (iPosition == iLength) {

				// Every single character in aValue is a space character.
				return StringManipulator.BLANKSTRING;
			} else {

				// One character is found to be non-space
				return aValue.substring(iPosition, iLength);
			}
		}
	}

	/**
	 * Unlike trim(), rtrim and ltrim above strip only the ' ' character.
	 */
	public static String convertCommaStringToSqlString(String str) {

		String sqlString;
		int maxLen;
		if (str == null) {
			return "";
		}

		str = str.trim();
		StringTokenizer strToken = new StringTokenizer(str, ",");

		// A string of only commas, such as ",", has no tokens and comes back unquoted.
		if (strToken.countTokens() < 1) {
			return str;
		}

		StringBuffer finalStr = new StringBuffer();
		String workingStr;

		// Empty fields between commas are skipped, so "a,,b's" gives "'a','b''s'".
		while (strToken.hasMoreTokens()) {
			// quote each value, doubling embedded single quotes
			workingStr = "'" + strToken.nextToken().trim().replace("'", "''") + "'";
			finalStr.append(workingStr + ",");
		}
		// Remove the last comma
		maxLen = finalStr.length();
		if (maxLen == 0) {
			return "";
		}
		finalStr.deleteCharAt(maxLen - 1);
		sqlString = finalStr.toString();

		return sqlString;
	}

	public static String[] split(String str, String delim) {
		if (str == null || str.length() == 0)
			return new String[0];

		// The delimiter must be exactly one character, or an empty array is returned.
		if (delim == null || delim.length() != 1)
			return new String[0];

		StringTokenizer st = new StringTokenizer(str, delim);
		String[] temp = new String[st.countTokens()];

		int i = 0;
		// Empty fields are dropped but a blank field trims to "", so "a, ,b" gives {"a", "", "b"}.
		while (st.hasMoreTokens())
			temp[i++] = st.nextToken().trim();

		return temp;

	}

}
