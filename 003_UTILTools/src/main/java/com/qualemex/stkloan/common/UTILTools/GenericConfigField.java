package com.qualemex.stkloan.common.UTILTools;

import java.io.StreamTokenizer;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class GenericConfigField
{

/**
 *            
    GenericConfigField v3.1 04/26/03
                    
 */

    private GenericConfigField() {}

/** 
 * Return the name of this source file as well as its version and
 * release date in Unix "what" format
 */

    public static String getMatrixVersion()
    {
        return "@(#)GenericConfigField.java	3.1 04/26/03  03/21/05";
    }

/**
 * Read the next token as an int. Used when
 * generically parsing config files.
 */

    public static int cfgInt(String sVarName, StreamTokenizer st)
    throws Exception
    {
        // A number comes back as TT_NUMBER with its value in nval. TT_EOL appears only if the
        // tokenizer treats end of line as significant.
        int iTmp = st.nextToken();

        switch (iTmp)
        {
            // cfg_error always throws, so no case here falls through into the next.
            case StreamTokenizer.TT_EOF:
                cfg_error(st.lineno(), "int " + sVarName, "EOF");

            case StreamTokenizer.TT_EOL:
                cfg_error(st.lineno(), "int " + sVarName, "EOL");
            
            case StreamTokenizer.TT_NUMBER:
                break;

            default:
                // Reports the word read if there is one, otherwise the single character.
                cfg_error(st.lineno(), "int " + sVarName, st.sval != null ? st.sval : String.valueOf((char)iTmp));
        
        }
        // nval is a double, and the cast truncates toward zero, so 3.9 reads as 3.
        return (int)st.nval;
    }

/**
 * Read the next token as a double. Used when
 * generically parsing config files.
 */

    public static double cfgDouble(String sVarName, StreamTokenizer st)
    throws Exception
    {
        int iTmp = st.nextToken();

        switch (iTmp)
        {
            case StreamTokenizer.TT_EOF:
                cfg_error(st.lineno(), "double " + sVarName, "EOF");

            case StreamTokenizer.TT_EOL:
                cfg_error(st.lineno(), "double " + sVarName, "EOL");

            case StreamTokenizer.TT_NUMBER:
                break;

            default:
                cfg_error(st.lineno(), "double " + sVarName, st.sval != null ? st.sval : String.valueOf((char)iTmp));
        
        }
        return st.nval;
    }    
    
/**
 * Read the next token as a String. Used when
 * generically parsing config files.
 */

    public static String cfgString(String sVarName, StreamTokenizer st)
    throws Exception
    {
        int iTmp = st.nextToken();

        switch (iTmp)
        {
            case StreamTokenizer.TT_EOF:
                cfg_error(st.lineno(), "String " + sVarName, "EOF");

            case StreamTokenizer.TT_EOL:
                cfg_error(st.lineno(), "String " + sVarName, "EOL");

            case StreamTokenizer.TT_NUMBER:
                cfg_error(st.lineno(), "String " + sVarName, String.valueOf(st.nval));

            default:
                // Words and quoted strings carry their text in sval. A bare ordinary character has
                // none and is rejected.
                if (st.sval == null)
                    cfg_error(st.lineno(), "String " + sVarName, String.valueOf((char)iTmp));

        }
        return st.sval;
    }

/**
 * Called by cfgInt(), cfgDouble(), cfgString() when unexpected parsing error occurs
 */

    public static void cfg_error(int iLine, String sExpected, String sRead)
    throws Exception
    {
        // The message gives the line number, the expected type and name, and the text actually
        // read.
        throw new Exception("readConfigFile() file error, line "
            + iLine + ": expected " + sExpected + ", read '" + sRead + "'");
    }

} // #GenericConfigField#
