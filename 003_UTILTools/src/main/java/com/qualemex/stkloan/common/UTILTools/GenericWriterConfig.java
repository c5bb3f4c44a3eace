/*
 * Parses a layout file for GenericWriter into an ArrayList of GenericWriterItem. Each record holds
 * offset, length, type, precision, name, justification, truncation and pad char, read in that
 * order through GenericConfigField. Records must be listed back to back: each offset has to equal
 * the sum of the lengths before it. Range and choice checks report through cfg_error with the
 * tokenizer's line number. The file reader is closed in the finally block on success or failure.
 */
package com.qualemex.stkloan.common.UTILTools;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.ArrayList;

public final class GenericWriterConfig {

    public static String getMatrixVersion() {
        return "@(#)GenericWriterConfig.java\t3.1 04/26/03  03/21/05";
    }

    public static ArrayList readConfigFile(String fn) throws Exception {

        GenericWriterItem config_item;
        StreamTokenizer st;
        InputStreamReader is = null;
        ArrayList rc = new ArrayList();

        try {

            if (fn == null) {
                throw new Exception("GenericWriterConfig.readConfigFile() error: config filename is null");
            }

            // Expected start of the next record. With lengths 10 and 4, the offsets must be 0, 10
            // and then 14.
            int cur_offset = 0;
            is = new FileReader(fn);
    	    st = new StreamTokenizer(is);
            st.wordChars('_', '_');
            // Line ends are ignored until the offset is read, so blank lines before a record are
            // skipped.
            st.eolIsSignificant(false);

            while (st.nextToken() != StreamTokenizer.TT_EOF) {

                config_item = new GenericWriterItem();
	        st.pushBack();
                
                // Get 'offset' value
                config_item.offset = GenericConfigField.cfgInt("offset", st);
                // Offsets are checked against the running total rather than only for being
                // non-negative, so any gap or overlap between fields is reported.
                if (config_item.offset != cur_offset) {
                    GenericConfigField.cfg_error(st.lineno(), "offset " + cur_offset, String.valueOf(config_item.offset));
                }

                st.eolIsSignificant(true);
                
                // Get 'length' value
                config_item.length = GenericConfigField.cfgInt("length", st);
                if (config_item.length <= 0) {
                    GenericConfigField.cfg_error(st.lineno(), "length > 0", String.valueOf(config_item.length));
                }
                
                // Advanced only after the length is read, so the next record's offset is compared
                // with the end of this one.
                cur_offset += config_item.length;

                // Get 'type' value
                String type = GenericConfigField.cfgString("type", st);
                if (type.length() != 1) {
                    GenericConfigField.cfg_error(st.lineno(), "type char C, D, L, or P", type);
                }
                config_item.type = type.toUpperCase().charAt(0);
                if ((config_item.type == 'C') ||
                    (config_item.type == 'D') ||
                    (config_item.type == 'L') ||
                    (config_item.type == 'P'))
                {
                    // These are valid types
                } else {
                    GenericConfigField.cfg_error(st.lineno(), "type char C, D, L, or P", type);
                }
                
                // Get 'precision' value
                config_item.precision = GenericConfigField.cfgInt("precision", st);
                
                // Get correlated property 'name' string value
                config_item.name = GenericConfigField.cfgString("name", st);
                
                // Get 'justification' value
                String justification = GenericConfigField.cfgString("justification", st);
                if (justification.length() != 1) {
                    GenericConfigField.cfg_error(st.lineno(), "justification L, R, or Z", justification);
                }
                config_item.justification = justification.toUpperCase().charAt(0);
                switch (config_item.justification) {
                    case 'L':
                    case 'R':
                        break;
                    // Only the D branch of GenericWriter.writeObject reads 'Z', where it sets
                    // leading zeros through the number formatter. Other types would simply be
                    // left-padded as with 'R'.
                    case 'Z':
                        // 'Z' justification requires D data type
                        if (config_item.type != 'D') {
                            GenericConfigField.cfg_error(st.lineno(), "justification L or R (for char type)", "Z");
                        }
                        break;
                    default:
                        GenericConfigField.cfg_error(st.lineno(), "justification L, R, or Z", justification);
                }
                
                // Get 'truncation' flag
                String truncation = GenericConfigField.cfgString("truncation", st);
                if (truncation.length() != 1) {
                    GenericConfigField.cfg_error(st.lineno(), "truncation L or R", truncation);
                }
                config_item.truncation = truncation.toUpperCase().charAt(0);
                // In GenericWriter, 'R' cuts surplus characters off the right end and 'L' cuts
                // them off the left.
                switch (config_item.truncation) {
                    case 'L':
                    case 'R':
                        break;
                    default:
                        GenericConfigField.cfg_error(st.lineno(), "truncation L or R", truncation);
                }
                
                // Get 'pad char' value
                config_item.pad_char = (char) GenericConfigField.cfgInt("pad char (ascii)", st);
                
                // The pad char above is given as a character code, e.g. 48 for '0' or 32 for a
                // space. The item is added only after every field of the record has been read.
                rc.add(config_item);
              
                // end-of-line is not significant between records
                st.eolIsSignificant(false);

            }

        } finally {

            // Clean things up on our way out
            if (is != null) {
                is.close();
                is = null;
            }

            System.gc();

        }

        return rc;

    }

}
