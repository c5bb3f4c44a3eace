package com.qualemex.stkloan.common.UTILTools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public final class GenericReader
{
	
/*
 * Maps fixed length text data onto the fields of an object, using a
 * layout read from a config file as a list of GenericReaderItems.
 * Figures ('D' items) may be formatted with an implied decimal point
 * before assignment; other data is assigned as read.
 *
 * Usage:
 * 1.) Create a single GenericReader object for a layout and use it
 *      repeatedly, calling readObject(char[], int, Object, boolean) to
 *      assign the public fields of the output object in declaration order.
 * 2.) Call readArrayList(char[], int, boolean), which returns an
 *      ArrayList of GenericValueItems, one per config item.
 * 3.) Use addDelimiter(String, StringBuffer) to insert a delimiter
 *      between the fields of fixed length data.
 *
 * Fields of types unknown to ClassType will not be set.
 *
 */

 private int MaxMsgLength = 0;

    public static String getMatrixVersion()
    {
        return "@(#)GenericReader.java\t3.1 04/26/03";
    }

/**
 * Reads the layout from the given config file.
 */
   public GenericReader(String sCfgFileName) throws Exception
    {
        // Each item is a GenericReaderItem. Its position in the list is the position of the object
        // field it fills in readObject.
        CfgArr = GenericReaderConfig.readConfigFile(sCfgFileName);
        CfgSize = CfgArr.size();

        // MaxMsgLength ends as the largest offset + length, e.g. items at (0, length 5) and (5,
        // length 7) give 12.
        int iOffset[] = new int[CfgSize];
        for (int i = 0, offset; i < CfgSize; i++)
        {
            GenericReaderItem gri = (GenericReaderItem)CfgArr.get(i);
            iOffset[i] = gri.offset;

            // keep track of the max message length
            if ((offset = (gri.offset + gri.length)) > MaxMsgLength)
            MaxMsgLength = offset;
        }
        // CfgOffset gets the distinct non-zero offsets in ascending order, e.g. offsets 0, 12, 5,
        // 5 give {5, 12} with CfgOffsetSize 2. Offset 0 is left out so no delimiter goes before
        // the first field.
        Arrays.sort(iOffset);  // ascending, duplicates allowed
        CfgOffset = new int[CfgSize];  // this might be bigger than needed
        if (iOffset[0] != 0)  // first entry is a data field
        {
            CfgOffset[0] = iOffset[0];
            CfgOffsetSize = 1;
        }
        for (int o = 1; o < CfgSize; o++)
        {
            if (iOffset[o] != iOffset[o-1])  // filler leaves them equal
            CfgOffset[CfgOffsetSize++] = iOffset[o];
        }
    }

    public int itemCount() { return CfgSize; }

/**
 * Read raw_data's chars, starting at iOffset, into o's public fields.
 * Return the count of the fields that were processed.
 * Fields of types unknown to ClassType will not be set.
 */

    public int readObject(char[] raw_data, int iOffset, Object o, boolean bValCheck)
    throws Exception
    {
        if (raw_data == null)
        {
            throw new Exception("GenericReader.readObject() error: raw_data param is null");
        }
        if (o == null)
        {
            throw new Exception("GenericReader.readObject() error: obj param is null");
        }
        // An offset equal to the data length passes here, but then any item of nonzero length
        // fails the fit check below.
        if (iOffset < 0 || iOffset > raw_data.length)
        {
            throw new Exception("GenericReader.readObject() error: offset param = "
                                + iOffset + ", data length = " + raw_data.length);
        }

        Class cl = o.getClass();
        // Only fields declared by the object's own class are seen, not inherited ones. The j-th
        // public, non-static, non-transient field in this array is paired with the j-th config
        // item.
        Field f[] = cl.getDeclaredFields();

        GenericReaderItem gri = null;
        StringBuffer     buf = new StringBuffer(50);

        int j = 0;
        for (int i = 0; i < f.length; i++)
        {
            try
            {
                // skip non-public, static or transient fields

                int mod = f[i].getModifiers();

                if (   Modifier.isPublic(mod)
                && ! Modifier.isStatic(mod)
                && ! Modifier.isTransient(mod) )
                {
                    // Stops once every config item is used; further fields are left untouched.
                    if (j == CfgSize)
                        break;
                    // j is incremented before the type switch. A field of a type ClassType doesn't
                    // know still uses up an item, so later fields stay paired with the right
                    // items.
                    gri = (GenericReaderItem)CfgArr.get(j++);

                    // e.g. iOffset 100 with an item at offset 10 of length 5 needs at least 115
                    // chars.
                    if (iOffset + gri.offset + gri.length > raw_data.length)
                    {
                        if (bValCheck)
                        {
                            log("GenericReader.readObject() warning: can't assign cfg item '"
                            + gri.name + "' (offset " + gri.offset + ", length "
                            + gri.length + ") to object member " + f[i].getName()
                            + "; raw_data length (" + raw_data.length + ") with offset "
                            + iOffset + " is too short. Skipping remaining assignments.");
                        }

                        // Returns the number of items consumed before this one. Fields already
                        // assigned keep their new values.
                        return j-1;
                    }
                    String val = new String(raw_data, iOffset + gri.offset, gri.length);

                    // Only 'D' items are trimmed; other items keep their surrounding spaces.
                    if (gri.type == 'D') // figure
                    {
                        val = val.trim();
                        if (val.length() == 0)
                        {
                            // The empty value is kept. A numeric member then fails to parse and is
                            // reported by the catch below, while a String member gets "".
                            if (bValCheck)
                            {
                                log("Warning: numeric field raw data is all whitespace; "
                                    + "will generate NumberFormatException during parsing");
                            }
                        }
                        else if (gri.digits != 0)
                        {
                            buf.setLength(0);  // clear the buffer
                            buf.append(val);

                            // digits is the count of implied decimals. Padding guarantees at least
                            // that many digits so the point falls inside the number: "12345" gives
                            // "123.45", "5" gives ".05", and "-5" gives "-.05" with digits 2.
                            if (buf.length() < gri.digits
                            || (buf.length() == gri.digits && buf.charAt(0) == '-'))
                            {
                                // populate with leading 0's
                                if (bValCheck)
                                {
                                    log("GenericReader.readObject() warning: padding cfg item '"
                                    + gri.name + "' (offset " + gri.offset + ", length "
                                    + gri.length + ") with leading 0's to assign object member "
                                    + f[i].getName() + "; digits = " + gri.digits
                                    + ", data = [" + val + "]");
                                }
                                // The sign stays first, and zeros go after it until the digits
                                // after the sign number at least digits.
                                if (buf.charAt(0) == '-')
                                { // keep - sign, populate with 0's
                                    do
                                    {
                                        buf.insert(1, '0');
                                    }
                                    while (buf.length() <= gri.digits);
                                }
                                else
                                {
                                    do
                                    {
                                        buf.insert(0, '0');
                                    }
                                    while (buf.length() < gri.digits);
                                }
                            }
                            // insert '.' delimiter
                            buf.insert(buf.length() - gri.digits, '.');

                            val = buf.toString();
                        }
                    }
                    // The lookup uses the field's declared type, so primitive and wrapper fields
                    // take different cases.
                    switch (ClassType.getClass(f[i].getType()))
                    {
                        case ClassType.IntegerType:
                        {
                            f[i].set(o, new Integer(val));
                            break;
                        }
                        // Byte and char members take only the first raw char at the item's offset.
                        // They ignore the rest of the item and any 'D' formatting, and the byte
                        // cast keeps the low 8 bits.
                        case ClassType.byteType:
                        {
                            f[i].setByte(o, (byte)raw_data[iOffset + gri.offset]);
                            if (bValCheck && gri.length > 1)
                            {
                                log("GenericReader.readObject() warning: assigned cfg item '"
                                + gri.name + "' (offset " + gri.offset + ", length "
                                + gri.length + ") to single byte member " + f[i].getName());
                            }
                            break;
                        }
                        case ClassType.charType:
                        {
                            f[i].setChar(o, (char)raw_data[iOffset + gri.offset]);
                            if (bValCheck && gri.length > 1)
                            {
                                log("GenericReader.readObject() warning: assigned cfg item '"
                                + gri.name + "' (offset " + gri.offset + ", length "
                                + gri.length + ") to single char member " + f[i].getName());
                            }
                            break;
                        }
                        case ClassType.shortType:
                        {
                            f[i].setShort(o, Short.parseShort(val));
                            break;
                        }
                        case ClassType.intType:
                        {
                            f[i].setInt(o, Integer.parseInt(val));
                            break;
                        }
                        case ClassType.longType:
                        {
                            f[i].setLong(o, Long.parseLong(val));
                            break;
                        }
                        case ClassType.floatType:
                        {
                            f[i].setFloat(o, Float.parseFloat(val));
                            break;
                        }
                        case ClassType.doubleType:
                        {
                            f[i].setDouble(o, Double.parseDouble(val));
                            break;
                        }
                        case ClassType.StringType:
                        {
                            // A String member gets the value as prepared above: trimmed and
                            // possibly with '.' for 'D' items, the raw slice otherwise.
                            f[i].set(o, val);
                            break;
                        }
                        case ClassType.ByteType:
                        {
                            f[i].set(o, new Byte((byte)raw_data[iOffset + gri.offset]));
                            if (bValCheck && gri.length > 1)
                            {
                                log("GenericReader.readObject() warning: assigned cfg item '"
                                + gri.name + "' (offset " + gri.offset + ", length "
                                + gri.length + ") to single Byte member " + f[i].getName());
                            }
                            break;
                        }
                        case ClassType.CharacterType:
                        {
                            f[i].set(o, new Character((char) raw_data[iOffset + gri.offset]));
                            if (bValCheck && gri.length > 1)
                            {
                                log("GenericReader.readObject() warning: assigned cfg item '"
                                + gri.name + "' (offset " + gri.offset + ", length "
                                + gri.length + ") to single Character member " + f[i].getName());
                            }
                            break;
                        }
                        case ClassType.ShortType:
                        {
                            f[i].set(o, new Short(val));
                            break;
                        }
                        case ClassType.LongType:
                        {
                            f[i].set(o, new Long(val));
                            break;
                        }
                        case ClassType.FloatType:
                        {
                            f[i].set(o, new Float(val));
                            break;
                        }
                        case ClassType.DoubleType:
                        {
                            f[i].set(o, new Double(val));
                            break;
                        }
                        // Fields of unknown types keep their current value.
                        case ClassType.NOT_FOUND:
                        default:
                        {
                            // other types are not set

                            break;
                        }

                    } // switch (ClassType.getClass(f[i].getType()))

                } // if (Modifier.isPublic(mod) && !Modifier.isStatic(mod))
            } // try

            catch (Throwable ex)
            {
                // Any failure, including parse and reflective access errors, is rethrown as
                // Exception naming the item and the field. Only ex.toString() is carried over.
                throw new Exception("GenericReader.readObject() error assigning cfg item '"
                + gri.name + "' (offset " + gri.offset + ", length " + gri.length
                + ") to object field " + f[i].getName() + ": " + ex.toString());
            }

        } // for (int i = 0; i < f.length; i++)
        // j counts items consumed, including those paired with fields whose type is not set.
        if (bValCheck && j < CfgSize)
        {
            log("GenericReader.readObject() warning: assigned only " + j + " of "
                + CfgSize + " fields to object");
        }
        return j;
    }

/**
 * Read the raw_data char array into an ArrayList of GenericValueItem objects.
 * @produces ArrayList of name-value pairs to be converted to delimited string
 * by addDelimiter() or external class.
 */

    public ArrayList readArrayList(char[] raw_data, int iOffset, boolean bValCheck)
    throws Exception
    {
        if (raw_data == null)
        {
            throw new Exception("GenericReader.readArrayList() error: raw_data param is null");
        }
        if (iOffset < 0 || iOffset > raw_data.length)
        {
            throw new Exception("GenericReader.readArrayList() error: offset = "
                                + iOffset + ", data length = " + raw_data.length);
        }

        ArrayList coll = new ArrayList(CfgSize);

        for (int i = 0; i < CfgSize; i++)
        {
            GenericReaderItem gri = (GenericReaderItem)CfgArr.get(i);

            // Stops at the first item that doesn't fit; the returned list holds only the items
            // before it.
            if (iOffset + gri.offset + gri.length > raw_data.length)
            {
                if (bValCheck)
                {
                    log("GenericReader.readArrayList() warning: can't read cfg item '"
                    + gri.name + "' (offset " + gri.offset + ", length " + gri.length
                    + ") starting from data offset " + iOffset
                    + "; raw_data length " + raw_data.length
                    + " is too short. Skipping remaining assignments.");
                }
                break;
            }

            String val = new String(raw_data, iOffset + gri.offset, gri.length);  // might be void value

            GenericValueItem gvi = new GenericValueItem();
            gvi.name  = gri.name;
            gvi.type = gri.type;

            // 'C' items keep the raw slice with its padding, and every other type is parsed as a
            // number.
            if (gri.type == 'C')
            { // will write raw data directly to delimited file
                gvi.sval = val;
            }
            else
            { // could handle differently using NumberFormat cl, but this works
                // e.g. "12345" with digits 2 gives 123.45. Surrounding spaces are accepted, but
                // blank text throws NumberFormatException straight out of this method.
                gvi.dval = Double.parseDouble(val) / Math.pow(10, gri.digits);
            }
            coll.add(gvi);
        }
        return coll;
    }

/**
 * Insert the delimiter string between all fields existing in the input str.
 * This should not be used to create final string of a large number of
 * possibly big fields; use addDelimiter(String, StringBuffer),
 * which inserts the delimiter directly into the input buffer.
 * @return String
 * @param delimiter String to be inserted between the fields of str
 * @param str String to be delimited
 */

    public String addDelimiter(String delimiter, String str)
    throws Exception
    {
      if (str == null || str.length() == 0)
      {
         throw new Exception("GenericReader.addDelimiter() error: str param is empty or null");
      }
      StringBuffer buf = new StringBuffer(str);
      addDelimiter(delimiter, buf);
      return buf.toString();
    }

/**
 * Inserts the delimiter at each field offset of the layout directly into
 * buf; for use when the input buffer is big.
 */

    public void addDelimiter(String delimiter, StringBuffer buf)
    throws Exception

    {
        if (delimiter == null)
        {
            throw new Exception("GenericReader.addDelimiter() error: delimiter param is null");
        }
        if (buf == null)
        {
            throw new Exception("GenericReader.addDelimiter() error: buf param is null");
        }
        int len;
        if ((len = buf.length()) == 0)
        {
            throw new Exception("GenericReader.addDelimiter() error: buf is empty");
        }

        int i;
        // Offsets at or past the end are skipped, so a short record gets delimiters only between
        // the fields it holds, never at its end.
        for (i = CfgOffsetSize - 1; i >= 0 && CfgOffset[i] >= len; i--)
        ;  // ignore offsets at or past the end of buf

        // Inserting from the highest offset down keeps the lower offsets valid, e.g. offsets {5,
        // 12} with "|" turn "AAAAABBBBBBBCCC" into "AAAAA|BBBBBBB|CCC".
        for (; i >= 0; i--)
        {
            buf.insert(CfgOffset[i], delimiter);
        }
    }

/**
 * Finds the name of the field that starts at iOffset.
 * @produces String name of the field at iOffset,  or null if not found
 */

    public final String getFieldAtOffset(int iOffset)
    {
        // When items share an offset, the first one in config order wins.
        for (int i = 0; i < CfgSize; i++)
        {
            GenericReaderItem gri = (GenericReaderItem)CfgArr.get(i);
            if (gri.offset == iOffset)
            {
                return gri.name;
            }
        }
        return null;
    }

/**
 * Finds the offset of the field with the given name.
 * @produces the offset of field sName, or -1 if not found.
 */

    public int getOffsetOfField(String sName)
    {
        for (int i = 0; i < CfgSize; i++)
        {
            GenericReaderItem gri = (GenericReaderItem)CfgArr.get(i);
            // Names must match exactly, case included; a null sName matches nothing and gives -1.
            if (gri.name.equals(sName))
            {
                return gri.offset;
            }
        }
        return -1;
    }

    /**
     * This comes from the layout alone and does not account for the iOffset passed to the read
     * methods.
     */
    public int getMaxMsgLength() { return MaxMsgLength; }

    public static void log (String sMessage)
    {
        // Every warning in this class goes to standard output with a timestamp.
        System.out.println(new Date() + ": " + sMessage);
    }

    /**
     * Only the first CfgOffsetSize entries are in use: distinct non-zero offsets, ascending.
     */
    private int[]     CfgOffset;
    private int       CfgOffsetSize;
    private int       CfgSize;
    /**
     * Set only in the constructor, so one reader can serve many records.
     */
    private ArrayList CfgArr;

}
