package com.qualemex.stkloan.common.UTILTools;

/**
 * GenericReader's model for a single configuration item
 */
public class GenericReaderItem {
    /**
     * The reader requires offset to be at least 0 and length to be above 0.
     */
    public int    offset;
    public int    length;

    // 'C' (character) or 'D' (decimal), as given in the config file
    public char   type;
 

    // 'digits' has no meaning for CHARACTER type
    public int    digits;
    
    // Equals the 'name' (property) specified in the config file
    public String name;
}
