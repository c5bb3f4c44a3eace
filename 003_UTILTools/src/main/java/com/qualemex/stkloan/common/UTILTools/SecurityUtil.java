/*
 * Classifies a security identifier string into one of the two-letter type codes by its length and
 * digit content. The result is given either as the code itself or as that code's position in
 * secIdTypes. Both lookups run the same ordered tests, so a change to one must be copied to the
 * other.
 */
package com.qualemex.stkloan.common.UTILTools;

/**
 * Utility class for securities.
 */

public final class SecurityUtil{

  public static final String CC  = "CC";
  public static final int    indexCC = 0;

  public static final String CE  = "CE";
  public static final int    indexCE = 1;

  public static final String CN  = "CN";
  public static final int    indexCN = 2;


  public static final String CU  = "CU";
  public static final int    indexCU = 3;


  public static final String IS  = "IS";
  public static final int    indexIS = 4;


  public static final String KV  = "KV";
  public static final int    indexKV = 5;

  public static final String LC  = "LC";
  public static final int    indexLC = 6;

  public static final String QK  = "QK";
  public static final int    indexQK = 7;

  public static final String SB  = "SB";
  public static final int    indexSB = 8;

  public static final String SE  = "SE";
  public static final int    indexSE = 9;

  public static final String SG  = "SG";
  public static final int    indexSG = 10;

  public static final String TK  = "TK";
  public static final int    indexTK = 11;

  public static final String VA  = "VA";
  public static final int    indexVA = 12;

  public static final String ST  = "ST";
  public static final int    indexST = 13;

  public static final String RT  = "RT";
  public static final int    indexRT = 14;

  public static final String BLANK = "";

  /**
   * Each index constant equals the position of its code in this array, e.g. secIdTypes[indexQK] is
   * QK; adding or reordering entries must keep the two in step.
   */
  public static final String secIdTypes[] = {CC, CE, CN, CU, IS, KV, LC, QK, SB, SE,
                                             SG, TK, VA, ST, RT};

  /**
   * Tests run in order and the first match wins, e.g. any 9-character id gives CU and any
   * 7-character id gives SE, since no earlier test accepts those lengths. An id matching none
   * returns BLANK, and a null id throws NullPointerException.
   */
  public static final String getSecIdType(String p_secId){
    //defaults
    String result         = BLANK;

    //selection
    if (p_secId.length() == 3 && !StringManipulator.hasNum(p_secId) ){
       result = LC ;
    }
    else if ( (p_secId.length() == 4 || p_secId.length() == 5) && StringManipulator.isNumber(p_secId)){
       result = QK ;
    }
    else if ( p_secId.length() == 6  && StringManipulator.isNumber(p_secId)){
       result = KV ;
    }
    else if ( p_secId.length() == 12 && !StringManipulator.hasNum(p_secId.substring(0,2)) ){
       result = IS ;
    }
    else if ( p_secId.length() == 9 ){
       result = CU ;
    }
    else if ( p_secId.length() == 7 ){
       result = SE ;
    }

    return result;
  }


  /**
   * Returns -1 where getSecIdType returns BLANK.
   */
  public static final int getSecIdTypeIndex(String p_secId){
    //defaults
    int result = -1;

    //selection
    if (p_secId.length() == 3 && !StringManipulator.hasNum(p_secId) ){
       result = indexLC ;
    }
    else if ( (p_secId.length() == 4 || p_secId.length() == 5) && StringManipulator.isNumber(p_secId) ){
       result = indexQK ;
    }
    else if ( p_secId.length() == 6  && StringManipulator.isNumber(p_secId)){
       result = indexKV ;
    }
    else if ( p_secId.length() == 12 && !StringManipulator.hasNum(p_secId.substring(0,2)) ){
       result = indexIS ;
    }
    else if ( p_secId.length() == 9 ){
       result = indexCU ;
    }
    else if ( p_secId.length() == 7 ){
       result = indexSE ;
    }

    return result;
  }
}
