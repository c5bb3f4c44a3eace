/*
 * Parses a whitespace-separated layout file into an ArrayList of GenericReaderItem, one per record
 * of offset, length, type, digits and name, kept in file order. A StreamTokenizer feeds each field
 * to GenericConfigField, which reads it by its label. Values outside their allowed ranges are
 * passed to cfg_error along with the tokenizer's current line number. The reader is closed in the
 * finally block whether parsing finishes or fails.
 */
package com.qualemex.stkloan.common.UTILTools;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.ArrayList;

public final class GenericReaderConfig {

    public static String getMatrixVersion() {
        return "@(#)GenericReaderConfig.java\t3.1 04/26/03  03/21/05";
    }

    public static ArrayList readConfigFile(String fn) throws Exception {

        GenericReaderItem config_item;
        StreamTokenizer st;
        InputStreamReader is = null;
        ArrayList rc = new ArrayList();

        try {

            if (fn == null) {
                throw new Exception("GenericReaderConfig.readConfigFile() error: config filename is null");
            }

            is = new FileReader(fn);
    	    st = new StreamTokenizer(is);
            // Underscore counts as a word character, so a name like loan_amt comes back as one
            // token.
            st.wordChars('_', '_');
            st.eolIsSignificant(false);
            
            // Reads one token ahead to detect end of file; pushBack returns it so that cfgInt
            // reads the offset from that same token.
            while (st.nextToken() != StreamTokenizer.TT_EOF) {

                config_item = new GenericReaderItem();
	        st.pushBack();
                
                // Get 'offset' value
                config_item.offset = GenericConfigField.cfgInt("offset", st);
                if (config_item.offset < 0) {
                    GenericConfigField.cfg_error(st.lineno(), "offset >= 0", String.valueOf(config_item.offset));
                }

                // From the length field onward, line ends become tokens. They are switched off
                // again after each record so that blank lines between records are skipped.
                st.eolIsSignificant(true);

                // Get 'length' value
                config_item.length = GenericConfigField.cfgInt("length", st);
                if (config_item.length <= 0) {
                    GenericConfigField.cfg_error(st.lineno(), "length > 0", String.valueOf(config_item.length));
                }

                // Get 'type' value
                String type = GenericConfigField.cfgString("type", st);
                if (type.length() != 1) {
                    GenericConfigField.cfg_error(st.lineno(), "C or D", type);
                }
                // Case is folded, so 'c' and 'd' are accepted as 'C' and 'D'.
                config_item.type = type.toUpperCase().charAt(0);
                if ((config_item.type != 'C') && (config_item.type != 'D')) {
                    GenericConfigField.cfg_error(st.lineno(), "C or D", type);
                }
                
                // Get 'digits' value
                config_item.digits = GenericConfigField.cfgInt("digits", st);
                if (config_item.digits < 0) { 
                    GenericConfigField.cfg_error(st.lineno(), "digits >= 0", String.valueOf(config_item.digits));
                }
                
                // Get correlated property 'name' string value
                config_item.name = GenericConfigField.cfgString("name", st);
                rc.add(config_item);
                
                // end-of-line is not significant between records
                st.eolIsSignificant(false);

            }

        } finally {

            if (is != null) {
                is.close();
                is = null;
            }

            System.gc();

        }

        return rc;

    }

}
