package com.qualemex.stkloan.common.UTILTools;

import java.util.Comparator;

/**
* MXComparator.java
* <p>
* Overrides the compare function of the Comparator interface to sort
* int arrays by their first element in descending order.
* 
*/
public class MXComparator implements Comparator {
    /**
    * Compare two int arrays by their first element
    * 
    * NOTE: This class has only been implemented to work with integer
    * data.
    *
    * @param o1 Object reference 1
    * @param o2 Object reference 2
    */
    public int compare(Object o1, Object o2)
    {
        /**
        * Cast to array of int. This object will only be used with int
        * arrays so we cannot guarantee it will be used with any other 
        * types of arrays.
        */
        int[] io1 = (int[])o1;
        int[] io2 = (int[])o2;

        // Descending order: the array with the larger first element sorts first. Empty arrays
        // throw, and anything that is not an int[] throws ClassCastException.
        if ( io1[0] < io2[0] ) return 1;
        if ( io1[0] > io2[0] ) return -1;
        return 0;
    }
}
