package com.qualemex.stkloan.common.UTILTools;

import java.text.NumberFormat;

/**
 * Utility class<p>
 * Helper class to format and parse java double instances into number
 * formatted strings.
 */
public final class NumberManipulator {

        /**
         * Uses the default locale with grouping, e.g. 1234.5 with 2 digits gives "1,234.50" in a
         * US locale. Extra digits round half-even.
         */
        static public String formatNumberToString(double n,int digits){
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(digits);
                nf.setMinimumFractionDigits(digits);
                return nf.format(n);
        }
        /**
        * parseNumberString(String val,int digits)
        * 
        * Takes a string containing a number in ###,###.##  format
        * and reformats it with exactly 'digits' fraction digits.
        * Returns an empty string if it can't be parsed.
        * 
        */
        static public String parseNumberString(String val,int digits){
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(digits);
                nf.setMinimumFractionDigits(digits);
                Number n = null;
                try {
                    // Reads the longest leading number and ignores trailing text, so "12abc" gives
                    // 12. A null value or one without a leading number falls into the catch.
                    n = nf.parse(val);
                } catch (Exception e){
                    return "";
                }
                try {
                    // The result is regrouped and rounded to exactly digits fraction places.
                    return nf.format(n.doubleValue());
                } catch (Exception e){
                    return "";
                }
        }
        /**
        * parseStringToNumber(String val,int digits)
        * 
        * Takes a string containing a number in ###,###.##  format
        * and returns its double value, or 0.0 if it can't be parsed.
        * 
        */
        static public double parseStringToNumber(String val,int digits){
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(digits);
                nf.setMinimumFractionDigits(digits);
                Number n = null;
                try {
                    // digits does not affect parsing, and all fraction digits are kept.
                    n = nf.parse(val);
                } catch (Exception e){
                    // An unparsable value returns the same 0.0 as a real zero.
                    return 0.0;
                }
                return n.doubleValue();
        }
}
