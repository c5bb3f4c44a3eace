/*
 * One layout entry built by GenericWriterConfig and consumed by GenericWriter.writeObject.
 */
package com.qualemex.stkloan.common.UTILTools;

public class GenericWriterItem {
    public int  offset;
    public int  length;
    public char type;
    public int  precision;
    public String name;
    public char justification;
    public char truncation;
    public char pad_char;
}
