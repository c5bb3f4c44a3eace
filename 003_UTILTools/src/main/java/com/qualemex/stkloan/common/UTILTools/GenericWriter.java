package com.qualemex.stkloan.common.UTILTools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Writes an object's public fields into a fixed-width record whose layout comes from a
 * GenericWriterConfig file.
 */
public final class GenericWriter {

    private ArrayList CfgArr;
    private int       CfgSize;
    private int[]     CfgOffset;
    private int       MaxFieldLength;
    private int       MaxMsgLength = 0;

    public static String getMatrixVersion() {
        return "@(#)GenericWriter.java\t3.1 04/26/03";
    }

    /**
     * Prints a timestamped message to standard output
     * @param msg       The message to be logged
     */
    public static void log(String msg) {
        System.out.println(new Date() + ": " + msg);
    }

    /**
     * Loads the record layout defined in the supplied configuration file.
     * @param fn    The configuration filename
     *
     * @see <function>GenericWriter.writeObject</function>
     * @see <class>GenericWriterConfig</class>
     * @see <class>GenericWriterItem</class>
     * @see <class>GenericConfigField</class>
     */
    public GenericWriter(String fn) throws Exception {

        GenericWriterItem config_item;

        // MaxFieldLength sizes the scratch buffer used per item. MaxMsgLength is the sum of all
        // lengths, e.g. lengths 3, 5 and 2 give 10.
        CfgArr = GenericWriterConfig.readConfigFile(fn);
        CfgSize = CfgArr.size();
        CfgOffset = new int[CfgSize];

        for (int i = 0; i < CfgSize; i++) {
            config_item = (GenericWriterItem)CfgArr.get(i);
            CfgOffset[i] = config_item.offset;
            if (config_item.length > MaxFieldLength) {
                MaxFieldLength=config_item.length;
            }
            MaxMsgLength+=config_item.length;
        }

    }

    /**
     * Getter for our private CfgSize item
     * @return      The private CfgSize value
     */
    public int itemCount()
    {
        return this.CfgSize;
    }

    /**
     * writeObject writes an object to a StringBuffer according to the layout, algorithms, etc.
     * given by this object's config file
     * @param obj       The object to be written
     * @param buf       The buffer where the record will be written
     * @param verbose   If 'true', extra debugging will be printed.  If 'false', no extra debugging...
     * @return          The number of config items that were written
     * @exception       Exception is thrown if a catastrophic error is encountered
     */
    public int writeObject(Object obj, StringBuffer buf, boolean verbose) throws Exception {

        // Items are matched to usable fields by position, not by name. Fields are taken in
        // getDeclaredFields order, which the JVM does not promise is declaration order.
        if (obj == null) {
            throw new Exception("GenericWriter.writeObject() error: obj param is null");
        }

        if (buf == null) {
            throw new Exception("GenericWriter.writeObject() error: buf param is null");
        }

        // Only fields declared on the object's own class are seen. Inherited fields are not.
        Field[]            fields  = obj.getClass().getDeclaredFields();
        GenericWriterItem  cfg_item = null;
        StringBuffer       buffer  = new StringBuffer(MaxFieldLength);
        // Grouping is off so separators never take up columns. The decimal separator still follows
        // the default locale.
        NumberFormat       nf      = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        int                i       = 0;
        int                j       = 0;
        Object             val     = null;

        try  {

            // j is shared across items and only advances on C and D items. P and L items therefore
            // consume no object field.
            for (i=0; i < CfgSize; i++) {

                cfg_item = (GenericWriterItem)CfgArr.get(i);

                switch (cfg_item.type) {

                    case 'P':        // PLACEHOLDER:    just write out pad characters
                                     break;

                    case 'C':        // CHARACTER: write out the same value but as a string
                    case 'D':        // DECIMAL:   write out the value as a string

                        // Skip non-public, static, and transient fields
                        for (; j < fields.length; j++) {
                            int mods = fields[j].getModifiers();
                            if ((Modifier.isPublic(mods) &&
                                 !Modifier.isStatic(mods) &&
                                 !Modifier.isTransient(mods))) {
                               break;
                            }
                        }

                        if (j >= fields.length) {

                            if (verbose) {
                                log("GenericWriter.writeObject() warning: can't write cfg item '" + cfg_item.name + "' (offset " + cfg_item.offset + ", length " + cfg_item.length + ", type + " + cfg_item.type + "): no more usable member fields in object.  Skipping remainign assignments");
                            }

                            // Returns the count of items written so far. Those items stay in buf.
                            return i;
                        }

                        // Get value from next public field
                        val = fields[j].get(obj);

                        // If this is a character, just append it to the buffer and be done with it
                        if (cfg_item.type == 'C') {

                            // StringBuffer.append writes "null" for a null field value.
                            buffer.append(val);

                        } else {
			    // Use a flag to determine if we have an implied decimal
			    // point.  Note that the 'precision' value will be
			    // negative to identify an implied decimal point.
			    // (The positive value will be taken as the precision).
			    int precision;
			    int implied_decimal_point = 0;
			    // A negative precision means an implied decimal point. Fraction digits are written
			    // and the point is then removed.
			    if (cfg_item.precision < 0) {
			        precision            = -1 * cfg_item.precision;
			        implied_decimal_point = 1;
			    } else {
		                precision = cfg_item.precision;
			    }

                            // This is a decimal type so pump it through the number formatter, first setting the
                            // precision and field length
                            nf.setMinimumFractionDigits(precision);
                            nf.setMaximumFractionDigits(precision);

			    // Figure out the field length
			    int len;
			    // An explicit point takes one column, e.g. length 8 with precision 2 leaves 5
			    // integer digits. An implied point leaves 6.
			    if ((implied_decimal_point != 0) || (precision == 0)) {
				len = cfg_item.length - precision;
			    } else {
				len = cfg_item.length - precision - 1;
			    	
			    }
			    // NumberFormat drops high-order integer digits beyond this limit instead of
			    // failing.
			    nf.setMaximumIntegerDigits(len);

			    // Set the leading zeroes
			    if (cfg_item.justification == 'Z') {
				nf.setMinimumIntegerDigits(len);
			    } else {
				nf.setMinimumIntegerDigits(0);
			    }

			    // Get the base class for the value
                            FieldPosition fp = new FieldPosition(0);

                            if (ClassType.getClass(val) == ClassType.StringType) {
                                // String values are parsed as doubles before formatting
                                nf.format(Double.valueOf((String)val), buffer, fp);
                            } else {
                                nf.format(val, buffer, fp);
                            }

			    if (implied_decimal_point != 0) {
				// Removes the separator that sits precision digits from the end. The
				// fraction-digit settings above guarantee exactly that many trail it. For example,
				// precision -2, length 7, Z and value 12.5 format as "00012.50" and become
				// "0001250".
				buffer.deleteCharAt(buffer.length() - precision - 1);
			    }
                        }
                        
                        ++j;    // step to the next java property
                        break;

                    case 'L':       // LITERAL:       write out the literal token
                                    buffer.append(cfg_item.name);
                                    break;
                }

                // *********************************************
                // Truncation: truncate value if buffer is too big
                // *********************************************

                int len = buffer.length();
                // For example, "ABCDE" in a length-3 field becomes "ABC" with truncation R and
                // "CDE" with L.
                if (len > cfg_item.length) {
                
                    if (cfg_item.truncation == 'R') {
                        buffer.setLength(cfg_item.length);
                    } else {
                        buffer.delete(0, len - cfg_item.length);
                    }

                // *********************************************
                // Padding: Pad the value if the buffer is too small
                // *********************************************

                } else if (len < cfg_item.length) {

                    // L pads on the right, leaving the value left-aligned. R and Z pad on the
                    // left.
                    if (cfg_item.justification == 'L') {       // "LEFT" Justification
                    
                        do {
                            buffer.append(cfg_item.pad_char);
                            len++;
                        } while (len < cfg_item.length);
                        
                    } else {                                   // "RIGHT" Justification
                    
                        do {
                            buffer.insert(0, cfg_item.pad_char);
                            len++;
                        } while (len < cfg_item.length);

                    }

                }

                // *********************************************
                // ASSIGN: Copy value to the buffer
                // *********************************************

                buf.append(buffer.toString());
                // The same scratch buffer is reused for every item.
                buffer.setLength(0); // clear the buffer for the next value

            }

        } catch(Throwable t) {
            // Any failure is rethrown with the item and the field named, including a D string that
            // is not a number. Items already appended to buf stay there.
            throw new Exception("GenericWriter.writeObject() error writing cfg item '" + cfg_item.name + "' (offset " + cfg_item.offset + ", length " + cfg_item.length + ") from object field " + fields[j].getName() + " (val = [" + val + "]): " + t.toString());
        }

        // See if we wrote out all the fields
        if (verbose && i < CfgSize) {
            log("GenericWriter.writeObject() warning: wrote only " + i + " of " + CfgSize + " cfg items");
        }

        // return the number of fields we saw
        return i;

    }
    
    /**
     * Adds delimiters between the configured fields in the supplied
     * string.  Fields whose offset lies beyond the string length are
     * excluded.
     * @param delimiter         The delimiter to use.  No check is made to make sure that only
     *                          one character was sent.
     * @param str               The string that was created by <function>writeObject</function>
     */
    public String addDelimiter(String delimiter, String str) throws Exception {
        if ((str == null) || (str.length() == 0)) {
            throw new Exception("GenericWriter.addDelimiter() error: str param is empty or null");
        }

        StringBuffer strbuf = new StringBuffer(str);
        this.addDelimiter(delimiter, strbuf);
        return strbuf.toString();
    }

    /**
     * Adds delimiters between the configured fields in the supplied
     * <class>StringBuffer</class>.  Fields whose offset lies beyond the buffer length
     * are excluded.
     * @param delimiter         The delimiter to use.  No check is made to make sure that only
     *                          one character was sent.
     * @param buf               The buffer that was created by <function>writeObject</function>
     */
    public void addDelimiter(String delimiter, StringBuffer buf) throws Exception {
        if (delimiter == null) {
            throw new Exception("GenericWriter.addDelimiter() error: delimiter param is null");
        }

        if (buf == null) {
            throw new Exception("GenericWriter.addDelimiter() error: buf param is null");
        }

        int len = buf.length();

        if (len == 0) {
            throw new Exception("GenericWriter.addDelimiter() error: buf is empty");
        }
        
        // Walk back to the last configuration item that starts within the buffer.
        int i = 0;
        // Skips items whose offset is at or beyond the buffer length. The first offset is 0 and
        // len is above 0, so the walk stops at item 0 at the latest.
        for (i = this.CfgSize-1; this.CfgOffset[i] >= len; i--);

        // Insert delimiters going backwards
        while (i > 0) {
            // Inserting from the rightmost offset down keeps the smaller offsets valid. Item 0
            // gets no delimiter. For example, offsets 0, 3 and 8 turn "AAABBBBBCC" into
            // "AAA|BBBBB|CC".
            buf.insert(this.CfgOffset[i--], delimiter);
        }

    }
    
    /**
     * Finds the field whose offset is equal to 'offset' and returns its name.
     * The comparison algorithm is pretty inefficient- it starts at the beginning
     * of the configuration array and works its way forward.  If it can't find
     * an item which matches 'offset', it will return 'null'.
     * @param offset    The offset for which to search
     * @return          The name of the desired item.  Null if item wasn't found.
     */
    public final String getFieldAtOffset(int offset) {
        
        // Search through the array for an item that matches 'offset'
        for (int i = 0; i < CfgSize; i++) {
            GenericWriterItem config_item = (GenericWriterItem)CfgArr.get(i);
            // The first item with this offset wins.
            if (config_item.offset == offset) {
                return config_item.name;
            }
        }
        
        // If we finish the for-loop, we didn't find 'offset'
        return null;
    }
    
    /**
     * Searches for the field by name, and returns the offset.
     * The comparison algorithm is pretty inefficient- it starts at the beginning
     * of the configuration array and works its way forward.  If it can't find
     * an item which matches 'name', it will return '-1'.
     * @param name      The name for which to search
     * @return          The offset of the desired item.  -1 if item wasn't found.
     */
    public int getOffsetOfField(String name) {
        for (int i = 0; i < CfgSize; i++) {
            GenericWriterItem config_item = (GenericWriterItem)CfgArr.get(i);
            // For L items the name is the literal text, so that text can match here too.
            if (config_item.name.equals(name)) {
                return config_item.offset;
            }
        }
        
        // If we got here, we never found 'name'
        return -1;
    }

    /* @function getMaxMsgLength
     * @abstract returns the total length of all configured fields
     */
     public int getMaxMsgLength(){
         // Because offsets are contiguous from 0, this is also where the last item ends.
         return MaxMsgLength;
     }
 }
