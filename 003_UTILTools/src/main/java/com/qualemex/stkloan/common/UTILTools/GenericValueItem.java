/*
 * Carries one named value with its type char, held as text and as a double.
 */
package com.qualemex.stkloan.common.UTILTools;

public class GenericValueItem {
    public char   type;
    public String name;
    public String sval;
    public double dval;
}
