package com.qualemex.stkloan.common.UTILTools;

import java.util.Hashtable;

/**
 * Each code is used as a switch label in GenericReader, so every value must stay distinct and
 * constant. NOT_FOUND is 0, so a name with no mapping reads as "not found".
 */
public class ClassType
{

  /**
   * 
   * ClassType v3.1 04/26/03
   * 
   * Helper class for GenericReader. Maps the class name of a field's type
   * to a type code, which GenericReader uses to parse and assign each public
   * field by reflection. Types not defined in this class map to NOT_FOUND.
   */

  // Basic (primitive) types:
  public static final int NOT_FOUND = 0;

  public static final int byteType = 1;

  public static final int charType = 2;

  public static final int shortType = 3;

  public static final int intType = 4;

  public static final int longType = 5;

  public static final int floatType = 6;

  public static final int doubleType = 7;

  // Standard types:
  public static final int StringType = 8;

  public static final int ByteType = 9;

  public static final int CharacterType = 10;

  public static final int ShortType = 11;

  public static final int IntegerType = 12;

  public static final int LongType = 13;

  public static final int FloatType = 14;

  public static final int DoubleType = 15;

  /**
   * Keys are the names Class.getName() returns: bare keywords for primitives and fully qualified
   * names for the wrapper classes. The static block fills it once, and it is only read afterwards.
   */
  private static Hashtable ht = new Hashtable(16);

  static
  {

    // Map classes to type definition numbers:
    ht.put("byte", new Integer(byteType));
    ht.put("char", new Integer(charType));
    ht.put("short", new Integer(shortType));
    ht.put("int", new Integer(intType));
    ht.put("long", new Integer(longType));
    ht.put("float", new Integer(floatType));
    ht.put("double", new Integer(doubleType));

    ht.put("java.lang.String", new Integer(StringType));
    ht.put("java.lang.Byte", new Integer(ByteType));
    ht.put("java.lang.Character", new Integer(CharacterType));
    ht.put("java.lang.Short", new Integer(ShortType));
    ht.put("java.lang.Integer", new Integer(IntegerType));
    ht.put("java.lang.Long", new Integer(LongType));
    ht.put("java.lang.Float", new Integer(FloatType));
    ht.put("java.lang.Double", new Integer(DoubleType));
  }

  public static int getClass(String name)
  {
    // Any name not listed, such as "boolean", "java.util.Date" or an array name like "[I", yields
    // NOT_FOUND.
    Integer type = (Integer) ht.get(name);

    if (type == null)
    {
      return NOT_FOUND;
    }
    return type.intValue();
  }

  public static int getClass(Class c)
  {
    return getClass(c.getName());
  }

  public static int getClass(Object o)
  {
    // Uses the runtime class of the object, so a null argument throws NullPointerException.
    return getClass(o.getClass().getName());
  }

  /**
   * Return the name of this source file as well as its version and
   * release date in Unix "what" format
   * @return String
   */

  public static String getMatrixVersion()
  {
    return "@(#)ClassType.java	3.1 04/26/03  03/21/05";
  }
}
