package com.qualemex.stkloan.common.UTILTools;

import java.io.DataInputStream;

/**
 * This class provide CORE utilities/calculations which will
 * provide basis structure of the application and provide
 * services
 */
public final class SLCalculation implements SLConstants {

   static public String getMatrixVersion() { return "@(#)SLCalculation.java\t3.1 04/26/03"; }

   /*******************************************************************************
    *  static methods
    *******************************************************************************/

   private static int _debug=0;

   /** Return Null Rate constant      */
   public static double getInvalidRate() {
          return NULL_RATE;
   }

   /** Compare the parameter value with Null rate constant */
   public static boolean isInvalidRate( double  p_value ) {
          // Exact == match: only the very same constant counts as invalid, not a computed value
          // near NULL_RATE.
          return ( p_value==NULL_RATE );
   }

   /** Return Null Decimal constant   */
   public static double  getInvalidDecimal() {
          return NULL_DECIMAL;
   }

   /** Compare the parameter value with Null Decimal constant */
   public static boolean isInvalidDecimal( double p_value ) {
          return ( p_value==NULL_DECIMAL );
   }

   /** Return Null integer constant   */
   public static int getInvalidInteger() {
          return NULL_INT;
   }

   /** Compare the parameter value with Null Integer constant */
   public static boolean isInvalidInteger( int  p_value ) {
          return ( p_value==NULL_INT );
   }

   /** Return NUll Long constant */
   public static long getInvalidLong() {
          return NULL_LONG;
   }

   /** Compare the parameter value with Null Long constant */
    public static boolean isInvalidILong( long p_value ) {
          // NULL_LONG is -2147483648L, the int minimum widened, so a long holding
          // Integer.MIN_VALUE also counts as invalid here.
          return ( p_value==NULL_LONG );
   }

   /** Return High Date constant */
   public static int getHighDate() {
         return HIGHDATE;
   }

   /** Compare the parameter value with High Date constant */
   public static boolean isHighDate( int p_value ) {
          return ( p_value==HIGHDATE );
   }

   /** Return Low Date constant */
   public static  int getLowDate() {
         return LOWDATE;
   }

   /** Compare the parameter value with Low Date constant */
   public static boolean isLowDate( int p_value ) {
          return ( p_value==LOWDATE );
   }

   /** Return High Date & Time constant */
   public static String getHighDatetime(){
          return SLCalculation.HIGHDATETIME;
   }

   /** Compare the parameter value with High Date & Time constant */
   public static boolean isHighDateTime( String p_value) {
          // p_value must not be null, since equals is called on it.
          return ( p_value.equals(SLCalculation.HIGHDATETIME) );
   }

   /** Return Low Date & Time constant */
   public static String getLowDatetime(){
          return SLCalculation.LOWDATETIME;
   }

   /** Compare the parameter value with Null Date & Time constant */
   public static boolean isLowDateTime( String p_value) {
          return ( p_value.equals(SLCalculation.LOWDATETIME) );
   }

   /** Checks whether it is a Borrow side or not. */
   public static boolean isBorrow (String p_tradedType) {
          // The trim serves only the blank test; a leading space is kept and then fails the 'B'
          // check.
          if ( p_tradedType==null || p_tradedType.trim().length()==0 ) {
               System.err.println ( "ERROR from " + "SLCalculation" + ".isBorrow: " + "Invalid TxnType:" + p_tradedType + "::::");
               return false;
          }
          // Only the first character counts and the match is case-sensitive: "BVC" and "BVP" are
          // Borrow, "bvc" is not.
          if (p_tradedType.charAt(0) == 'B')
              return true;
          return false;
   }

   /** Checks whether it is a Loan side or not. */
   public static boolean isLoan (String p_tradedType) {
          if ( p_tradedType==null || p_tradedType.trim().length()==0 ) {
               System.err.println ( "ERROR from " + "SLCalculation" + ".isLoan: " + "Invalid TxnType:" + p_tradedType + "::::");
               return false;
          }
          // TT_LCIN and TT_LCOUT also start with 'L', so they count as Loan here.
          if (p_tradedType.charAt(0) == 'L')
              return true;
          return false;
    }

   /**
    * Method to calculate the amount. Takes Qty, Price, Exempt flag, Margin Rate
    * and Exchange Rate as args.
    * @param  p_trdQty double Traded Quantity
    * @param  p_price double Traded price
    * @param  p_isexmptFlag String Exempt flag whether for margin or not.
    * @param  p_margin  double Margin percentage
    * @param  p_exngeRate  double Exchange Rate
    * @return double returns the Amount calculated.
    */
   public static double calcAmountCash(  double p_trdQty,
                                  double p_price,
                                  String p_isexmptFlag,
                                  double p_margin,
                                  double p_exngeRate ) {

    // Zero quantity or price returns 0 before any division or rounding.
    if( p_trdQty==0 || p_price==0 )
        return 0;
      String isexmptFlag = p_isexmptFlag;
      // A null or blank flag is taken as "N", non-exempt, so the margin applies.
      if(isexmptFlag==null || isexmptFlag.trim().length()<=0)
          isexmptFlag="N";

      // Margin is a percentage; margin 0 counts as 100% and exchange rate 0 as 1. Example: qty
      // 1000, price 25.5, "N", margin 105, rate 1 gives 1000*25.5*1.05 = 26775.00; with "Y" it is
      // 25500.00.
      double amount = round(  p_trdQty *
                           p_price *
                           (isexmptFlag.equals("Y")?1:((p_margin==0)?1:p_margin/100)) *
                           ( 1 / ((p_exngeRate==0)?1:p_exngeRate ) ), 2  );
      return amount ;
   }

   /**
    * Method to calculate the amount. Takes Qty, Price, Exempt flag, Margin Rate
    * and Exchange Rate as args.
    * @param  p_trdQty double Traded Quantity
    * @param  p_price double Traded price
    * @param  p_isexmptFlag String Exempt flag whether for margin or not.
    * @param  p_margin  double Margin percentage
    * @param  p_exngeRate  double Exchange Rate
    * @param  p_priceScale  double Price-scale
    * @return double returns the Amount calculated.
    */
   public static double calcAmountColl(  double p_trdQty,
                                  double p_price,
                                  String p_isexmptFlag,
                                  double p_margin,
                                  double p_exngeRate,
                                  double p_priceScale ) {

    if( p_trdQty==0 || p_price==0 )
        return 0;
      String isexmptFlag = p_isexmptFlag;
      if(isexmptFlag==null || isexmptFlag.trim().length()<=0)
          isexmptFlag="N";

      // Exempt multiplies by rate/margin (margin 0 counts as 100); non-exempt multiplies by
      // rate/100 and ignores the margin. The result is divided by the price scale, 0 counting as
      // 1. Example: qty 100, price 50, rate 100, scale 1: "N" gives 5000.00, "Y" with margin 105
      // gives 4761.90.
      double amount = round(  p_trdQty *
                           p_price *
                           (isexmptFlag.equals("Y")?(p_exngeRate/(p_margin==0?100:p_margin)):(p_exngeRate/100)) *
                           ( 1 / ((p_priceScale==0)?1:p_priceScale ) ), 2  );
      return amount ;
   }


   /**
    * Method to calculate the amount. Takes Qty, Price, Exempt flag, Margin Rate
    * and Exchange Rate as args.
    * @param  p_trdQty double Traded Quantity
    * @param  p_price double Traded price
    * @param  p_isexmptFlag String Exempt flag whether for margin or not.
    * @param  p_margin  double Margin percentage
    * @param  p_exngeRate  double Exchange Rate
    * @return double returns the Amount calculated.
    */
   public static double calcAmount( double p_trdQty,
                                    double p_price,
                                    String p_isexmptFlag,
                                    double p_margin,
                                    double p_exngeRate ) {

    if( p_trdQty==0 || p_price==0 )
        return 0;
      // No default here: a null flag throws NullPointerException at equals, unlike calcAmountCash.
      String isexmptFlag = p_isexmptFlag;

      // Margin 0 is not treated as 100 here, so a non-exempt call with margin 0 returns 0.
      double amount = round(  p_trdQty *
                           p_price *
                           (isexmptFlag.equals("Y")?1:(p_margin/100)) *
                           ( 1 / ((p_exngeRate==0)?1:p_exngeRate ) ), 2  );
      return amount ;
   }


   /** Same as calcAmount, additionally multiplied by the price scale. */
   public static double calcAmount2( double p_trdQty,
                                    double p_price,
                                    String p_isexmptFlag,
                                    double p_margin,
                                    double p_exngeRate,
                                    double p_priceScale ) {

    // The price scale multiplies the amount here, so a zero scale returns 0.
    if( p_trdQty==0 || p_price==0 || p_priceScale==0 )
        return 0;
      String isexmptFlag = p_isexmptFlag;

      double amount = round(  p_trdQty *
                           p_price *
                           p_priceScale *
                           (isexmptFlag.equals("Y")?1:(p_margin/100)) *
                           ( 1 / ((p_exngeRate==0)?1:p_exngeRate ) ), 2  );
      return amount ;
   }

   /**
    * Method to calculate the synthetic rate. Takes RateType, PriceScale,
    * NumOfDays and requested Price as args.
    * @param  p_rateType int Rate type; 0 divides by the price scale, other values use 365 days
    * @param  p_days int Number of days
    * @param  p_priceScale  double PriceScale
    * @param  p_reqsPrice  double Requested Price
    * @return double returns the Synthetic Rate calculated.
    */
   public static double calcSynthRateFromHibu( int p_rateType,
                                               int p_days,
                                               double p_priceScale,
                                               double p_reqsPrice ) {

    double synthRate;
    // Type 0: price * days / scale, with a scale of 0 or less giving 0; e.g. 2 * 30 / 100 = 0.60.
    // Any other type ignores days and scale: 2 * 365 / 100 = 7.30.
    synthRate = ( ( p_rateType == 0 )?
                     (   (p_priceScale<=0)?
                          0:
                          ( p_reqsPrice * p_days / p_priceScale )
                      ) :
                   (  p_reqsPrice * 365 / 100 )
                );
    return round( synthRate, 2 );
   }

   /**
    * Method to calculate the amount. Takes Txn-Type, Account, Qty, Price,
    * Exempt flag, Margin Rate, Exchange Rate, Price-scale and a multiplier as args.
    * Txn-Type, Account and Exchange Rate are not used.
    * @param p_txnType
    * @param p_account
    * @param p_trdQty
    * @param p_price
    * @param p_isexmptFlag
    * @param p_margin
    * @param p_exngeRate
    * @param p_priceScale divisor of the amount
    * @param p_exchRate multiplier of the amount
    * @return double returns the Amount calculated.
    */
   public static double calcAmount2( String p_txnType,
                               String p_account,
                               double p_trdQty,
                               double p_price,
                               String p_isexmptFlag,
                               double p_margin,
                               double p_exngeRate,
                               double p_priceScale,
                               double p_exchRate) {

    // p_txnType, p_account and p_exngeRate do not enter the result; p_exchRate is the multiplier,
    // and a zero one returns 0.
    if( p_trdQty==0 || p_price==0 || p_exchRate==0 )
        return 0;
      String isexmptFlag = p_isexmptFlag;

      // Example: qty 100, price 50, exchRate 2, "N", margin 50, scale 100 gives 100*50*2*0.5/100 =
      // 50.00.
      double amount = round(  p_trdQty *
                           p_price *
                           p_exchRate *
                           ( isexmptFlag.equals("Y") ? 1 : p_margin/100 ) *
                           ( 1 / ( p_priceScale==0?1:p_priceScale ) ), 2  );

      return amount ;
   }

   /**
    * Same computation as the overload taking p_account; p_txnType and p_exngeRate are not used.
    */
   public static double calcAmount2( String p_txnType,
                               double p_trdQty,
                               double p_price,
                               String p_isexmptFlag,
                               double p_margin,
                               double p_exngeRate,
                               double p_priceScale,
                               double p_exchRate) {

    if( p_trdQty==0 || p_price==0 || p_exchRate==0 )
        return 0;
      String isexmptFlag = p_isexmptFlag;

      double amount = round(  p_trdQty *
                           p_price *
                           p_exchRate *
                           ( isexmptFlag.equals("Y") ? 1 : p_margin/100 ) *
                           ( 1 / ( p_priceScale==0?1:p_priceScale ) ), 2  );

      return amount ;
   }


    /**
     * Method to calculate the price. Takes Amount, PriceScale,
     * and Requested PriceScale as args.
     * @param p_Amount
     * @param p_PriceScale
     * @param p_ReqPriceScale
     * @return double returns the Price rate calculated.
     */
    public static double calcPrice( double p_Amount,
                                    double p_PriceScale,
                                    String p_Precision,
                                    double p_Accuracy,
                                    double p_ReqPriceScale) {

        // Amount * requested scale * scale/100, rounded by the code in p_Precision with p_Accuracy
        // as the step; e.g. 50 * 1 * 1.05 = 52.5.
        return  round( (p_Amount * p_ReqPriceScale *
                        (p_PriceScale/100) ),
                        p_Precision,
                        p_Accuracy );

    }

    /**
     * Method to calculate the price. Takes Amount, PriceScale,
     * and Requested PriceScale as args.
     * @param p_Amount
     * @param p_PriceScale
     * @param p_ReqPriceScale
     * @return double returns the Price rate calculated.
     */
    public static double calcPrice( double p_Amount,
                                    double p_PriceScale,
                                    int p_Precision,
                                    double p_ReqPriceScale) {

        // Same formula, rounded to p_Precision decimal places; outside 0 to ROUND_MAX_SCALE the
        // value is left unrounded.
        return  round( (p_Amount * p_ReqPriceScale *
                        (p_PriceScale/100) ),
                        p_Precision);

    }

    /**
     * Method to calculate the price. Takes Txn-Type, Account, Amount, PriceScale,
     * and Requested PriceScale as args.
     * @param p_TxnType
     * @param p_Account
     * @param p_Amount
     * @param p_PriceScale
     * @param p_ReqPriceScale
     * @return double returns the Price rate calculated.
     */
    public static double calcPrice( String p_TxnType,
                                    String p_Account,
                                    double p_Amount,
                                    double p_PriceScale,
                                    double p_Precision,
                                    int p_Accuracy,
                                    double p_ReqPriceScale) {
        // p_TxnType, p_Account and p_Precision are not used; p_Accuracy is the number of decimal
        // places.
        return  round((p_Amount * p_ReqPriceScale *
                        (p_PriceScale/100) ),
                         p_Accuracy);

    }

    /**
     * Method to calculate the price. Takes Txn-Type, Amount, PriceScale,
     * and Requested PriceScale as args.
     * @param p_TxnType
     * @param p_Amount
     * @param p_PriceScale
     * @param p_ReqPriceScale
     * @return double returns the Price rate calculated.
     */
    public static double calcPrice( String p_TxnType,
                                    double p_Amount,
                                    double p_PriceScale,
                                    double p_Precision,
                                    int p_Accuracy,
                                    double p_ReqPriceScale) {

        return  round((p_Amount * p_ReqPriceScale *(p_PriceScale/100) ), p_Accuracy);

    }


    /**
     * REVERSE Method to calculate the Price. Takes Txn-Type, Account, Amount
     * and PriceScale as args.
     * @param p_TxnType
     * @param p_Account
     * @param p_Amount
     * @param p_PriceScale
     * @return double returns the PriceScale calculated.
     */
    public static double calcPriceUndo( String p_TxnType,
                                        String p_Account,
                                        double p_Amount,
                                        double p_PriceScale,
                                        double p_Precision,
                                        int p_Accuracy) {

        // Inverse of calcPrice with requested scale 1: 52.5 / (105/100) = 50. A scale of 0 counts
        // as 100, so the amount comes back as is apart from rounding.
        return  round( p_Amount / ((p_PriceScale==0?100:p_PriceScale)/100),
                        p_Accuracy);

    }

    /**
     * REVERSE Method to calculate the Price. Takes Txn-Type, Amount
     * and PriceScale as args.
     * @param p_TxnType
     * @param p_Amount
     * @param p_PriceScale
     * @return double returns the PriceScale calculated.
     */
    public static double calcPriceUndo( String p_TxnType,
                                        double p_Amount,
                                        double p_PriceScale,
                                        double p_Precision,
                                        int p_Accuracy) {

        return  round( p_Amount / ((p_PriceScale==0?100:p_PriceScale)/100),
                        p_Accuracy);

    }

    /**
     *  Adjusts the price for the margins
     * @param p_price       Price value
     * @param p_margin      Margin percentage
     * @param p_exempt      margin exempt/non-exempt flag
     * @param p_fromAssets  if true it is FromAssets widthdrawal. If false FromEquity widthdrawal
     * @return returns the adjusted Price
     * @exception Exception when making the discount
     */
    public static double marginPrice(  double p_price, double p_margin, String p_exempt, boolean p_fromAssets ) throws Exception {
        double curPrice = p_price;
        try {
            // No adjustment for margin 100, a negative margin, margin 0 on the equity side (which
            // would divide by zero), or exempt "N". Here "N" skips the margin, whereas the amount
            // methods skip it on "Y". p_exempt must not be null.
            if ( (p_margin == 100 )         ||
                 (p_margin < 0)             ||
                 (p_margin == 0 && !p_fromAssets) ||
                 (p_exempt.equals("N"))) {
                 return curPrice;
            }

            double resVal = 0;

            if (p_fromAssets) {
               // The assets side scales down: price 20 at margin 50 gives 10, and margin 0 gives
               // 0.
               resVal = curPrice * ( p_margin/100 );
            }
            else {
               // The equity side scales up: price 20 at margin 50 gives 40.
               resVal = curPrice / ( p_margin /100 ) ;
            }

            curPrice = resVal;
        }
        catch (Exception ex) {
            // Any exception, such as one from a null p_exempt, reaches the caller unchanged.
            throw ex;
        }
        return curPrice;
    }


   /*******************************************************************************
    *  Roundoff methods - START
    *******************************************************************************/

    /**
     *  Rounds the parameter value to the given precision
     * @param p_value Value to be rounded (double)
     * @param p_accuracy Precision for the rounding (integer)
     * @return returns the rounded value (double)
     */

   public static double round( double p_value,
                               int    p_accuracy ) {

        //check for valid accuracy value
        if( (p_accuracy < 0 )|| (p_accuracy > ROUND_MAX_SCALE ) )
            return( p_value );

        //generate the accuracy factor
        int   i     = 1;
        // x stays an int: at most 10^ROUND_MAX_SCALE = 10^7, well inside its range.
        int   x     = 1;

        for( i=1 ; i<= p_accuracy ; i++ )
             x *= 10;

        // Half-up to the nearest 1/x; e.g. 26.2449 at 2 places: 2624.49 rounds to 2624, giving
        // 26.24.
        long    y     = Math.round( x * p_value );

        // Math.round saturates at the long limits when the scaled value is out of range, so either
        // limit means overflow and the input is returned unrounded.
        if( y == Long.MIN_VALUE || y == Long.MAX_VALUE	) {
              System.err.println ( "ERROR from " + "SLCalculation" + ".round: " +
                                   "Exceeded MIN/MAX value:"+y+"  MIN:"+Long.MIN_VALUE+" MAX:"+Long.MAX_VALUE
                                 );
              return p_value;
        }

        return( ( (double)y / x )  );
   }

   /**
    * Method to round the parameter value to the given accuracy and scale.
    * @param  p_value    Value to be rounded (double)
    * @param  p_accuracy Precision for the rounding (String)
    * @param  p_scale    Scale for the rounding (double)
    * @return returns the rounded value (double)
    */
   public static double round( double     p_value,
                               String     p_accuracy,
                               double     p_scale ) {

    // Zero returns at once for every code, unknown ones included.
    if ( p_value==0 )
         return 0;

    // Codes are case-sensitive and p_accuracy must not be null. "EX" ignores p_scale and rounds to
    // ROUND_MAX_SCALE places; an unknown code returns the value as is. p_scale must be positive
    // for the step methods, or their loops never end.
    if      ( p_accuracy.equals( ROUND_EXACT ) )   return round( p_value, ROUND_MAX_SCALE );
    else if ( p_accuracy.equals( ROUND_UP    ) )   return roundUp(   p_value, p_scale );
    else if ( p_accuracy.equals( ROUND_DOWN  ) )   return roundDown( p_value, p_scale );
    else if ( p_accuracy.equals( ROUND_NEAR  ) )   return roundNear( p_value, p_scale );
    else    return p_value;
  }


   /** Rounds the absolute value up to the next step of p_scale above its integer part, keeping the sign. */
   private static double roundUp(double p_value,
                                 double p_scale) {

      double temp = p_value;

      // Work on the magnitude and restore the sign at the end, so rounding is away from zero:
      // -26.24 gives -26.25.
      if( temp < 0  )
          temp *= -1;

      double cur  = 0;
      double flr  = Math.floor( temp );
      int    i    = 0;

      if (_debug>0)
      System.out.println ( "  In:"+temp+"   After floor:"+flr );

      // A whole number is already on a step.
      if( flr == temp )
          return p_value;


      cur = flr;

      // Steps up from the integer part until the value is reached; the 1e-7 tolerance stops on a
      // step that repeated addition lands just short of, such as 26 + 5 * 0.05.
      while( cur < temp &&
             !(  (Math.abs( temp - cur ) ) < 0.0000001 ) ) {
             cur  += p_scale;
             i    ++ ;
      }

       if (_debug>0)
       System.out.println ( " Last i:"+i+"   "+cur );

      // Computed from i, not from cur, so the drift of repeated addition does not carry into the
      // result. Example: 26.24 with step 0.05 stops at i=5, giving 26 + 5 * 0.05 = 26.25.
      temp = flr + i * p_scale;

      if (_debug>0)
      System.out.println ( "      "+temp);

      return ( (p_value < 0)? (temp * -1): temp );
   }


   /** Rounds the absolute value down to the previous step of p_scale above its integer part, keeping the sign. */
   private static double roundDown( double p_value,
                                    double p_scale) {

      double temp = p_value;

      // Magnitude is rounded and the sign restored, so negatives round toward zero: -26.24 gives
      // -26.20.
      if( temp < 0 )
          temp *= -1;

      double cur  = 0;
      double flr  = Math.floor( temp );
      double tmp = 0;
      int    i    = 0;

      if (_debug>0)
      System.out.println ( "  In:"+temp+"   After floor:"+flr );

      if( flr == temp ) {
          tmp = temp;
      } else {

             cur = flr;

             while( cur < temp &&
                    !( (Math.abs( temp - cur ) ) < 0.0000001 )
                   ) {

                     // tmp trails cur by one step, ending on the last step below the value.
                     tmp  = cur;
                     cur  += p_scale;
                     i    ++ ;
             }

             if (_debug>0)
             System.out.println ( " Last i:"+i+"   "+temp );

             // When the loop stopped on a step equal to the value, count that step too so the
             // value is kept: 26.25 with step 0.05 gives i=6 and 26 + 5 * 0.05 = 26.25.
             if( Math.abs( temp - cur ) < 0.0000001 )
                 i ++ ;
             // Example: 26.24 with step 0.05 ends at i=5, giving 26 + 4 * 0.05 = 26.20. With i=1,
             // as for 26.03, tmp keeps the integer part.
             if( i >1)
                 tmp= flr + ( i -1 ) * p_scale;
      }

      if (_debug>0)
      System.out.println ( "      "+tmp );

      return ( (p_value < 0)? (tmp * -1): tmp );
   }


   /** Rounds the absolute value to the nearest step of p_scale above its integer part, keeping the sign. */
   private static double roundNear(double p_value,
                                   double p_scale) {

      double temp = p_value;

      // Sign restored at the end, so negatives round by magnitude.
      if( temp < 0 )
          temp *= -1;

      double down  = 0;
      double up    = 0;
      double cur   = 0;
      double flr   = Math.floor( temp );
      double tmp   = 0;
      int    i     = 0;

      if (_debug>0)
      System.out.println ( "  In:"+temp+"   After floor:"+flr );

      cur = flr;

      while( cur < temp &&
              !( (Math.abs( temp - cur ) ) < 0.0000001 )
            ) {
               down = cur;
               cur  += p_scale;
               i    ++;
      }

      if (_debug>0)
      System.out.println ( " Last i:"+i+"   "+temp );

      // up is flr plus i steps and down the step before it, the integer part when i is 1. Example:
      // 26.24 with step 0.05 gives down 26.20, up 26.25.
      if( i >1)
         down= flr + ( i -1 ) * p_scale;

      up  = flr + i * p_scale;

      // The nearer step wins and a tie goes to down: 26.24 is 0.04 above 26.20 and 0.01 below
      // 26.25, so 26.25. A whole number ends with i=0, so up equals it and is returned.
      if ((temp - down) > (up - temp))
         tmp = up;
      else
         tmp = down;

      if (_debug>0)
      System.out.println ( "      "+tmp );

      return ( (p_value < 0)? (tmp * -1): tmp );
   }

   /*******************************************************************************
    *  Roundoff methods - END
    *******************************************************************************/

/////////////////////////////////////////////////////////////////////////////////////////////////
// Main
/////////////////////////////////////////////////////////////////////////////////////////////////
   public static void main(String args[]) {
       try {
           // Input is read as raw bytes: readByte takes one byte, and readDouble takes eight bytes
           // as a binary double, not typed digits.
           DataInputStream d = new DataInputStream( System.in );

           byte keyBytes[] = new byte[2];

           byte key;

           while (true) {

                  System.out.print( "Enter Test Mode: R (rounding),  Q(QUIT): " );
                  // Each call consumes one byte of whatever was typed, line endings included.
                  key = d.readByte();
                  if( key == 'Q' )
                      return;

                  // Fixed input for the numbered tests; with fraction 0.05, RU gives 26.25, RD
                  // 26.20 and RN 26.25.
                  double price4=26.24;

                  String accuracy;
                  double fraction     = .05;
                  double value;

                  switch (key) {
                          case 'R': {
                                    System.out.print ( "  Accuracy (X,U,D,N) : " );
                                    key = d.readByte();
                                    keyBytes[0] = key;
                                    // 'X' becomes "EX"; other keys become "R" plus the key, e.g.
                                    // 'U' gives "RU". Lowercase keys form no known code, so the
                                    // value comes back unrounded.
                                    accuracy = (( key == 'X')? "E": "R") + new String( keyBytes, 0, 1 );
                                    System.out.print ( "  Fraction               : " );
                                    fraction = d.readDouble();
                                    System.out.print ( "  Value be Converted     : " );
                                    value    = round( d.readDouble(), accuracy, fraction );
                                    System.out.println ( "Output::" + "Coverted Value   : "+ value +"("+accuracy+")" );
                                    break;
                          }

                          case '0': {
                                    // EX ignores the fraction and rounds to 7 places.
                                    accuracy = "EX";
                                    value=round(  price4, accuracy, fraction );
                                    System.out.println ( "Output::" + "In:"+String.valueOf(price4) +" :: Value : "+ value +"("+fraction+","+accuracy+")" );
                                    break;
                          }

                          // '1' and '2' fall through to the following tests
                          case '1': {
                                    accuracy = "RU";
                                    value=round(  price4, accuracy, fraction );
                                    System.out.println ( "Output::" + "In:"+String.valueOf(price4) +" :: Value : "+ String.valueOf(value) +"("+fraction+","+accuracy+")" );
                           }

                          case '2': {
                                    accuracy = "RD";
                                    value=round(  price4, accuracy, fraction );
                                    System.out.println ( "Output::" + "In:"+String.valueOf(price4) +" :: Value : "+ value +"("+fraction+","+accuracy+")" );
                          }

                          case '3': {
                                    accuracy = "RN";
                                    value=round(  price4, accuracy, fraction );
                                    System.out.println ( "Output::" + "In:"+String.valueOf(price4) +" :: Value : "+ value +"("+fraction+","+accuracy+")" );
                                    break;
                          }

                          case '5': {

                                    // These figures give amounts around 1.4e13, which at 2 places
                                    // stay well inside the long range used by round.
                                    double quantity    = 456000001;
                                    double price       = 29838.362;
                                    double matPrice    = 105;
                                    double scaleFactor = 1;

                                    double amount  = calcAmountCash( quantity, price, "N", matPrice, scaleFactor );
                                    System.out.println
                                        ("Out::"+amount+"  In: Qty:"+quantity+" Price:"+price+" Margin:"+matPrice+" SF:"+scaleFactor);

                                    amount  = calcAmountCash( quantity, price, "Y", matPrice, scaleFactor );
                                    System.out.println
                                        ("Out::"+amount+"  In: Qty:"+quantity+" Price:"+price+" price-W/Mgn SF:"+scaleFactor);

                                    double exchRate = 0.007692307692307693;

                                    // Positional arguments: scaleFactor goes in as the exchange
                                    // rate and exchRate as the price scale.
                                    amount  = calcAmount2( quantity, price, "N", matPrice, scaleFactor, exchRate );
                                    System.out.println
                                        ("Out::"+amount+"  In: Qty:"+quantity+" Price:"+price+
                                         " Margin:"+matPrice+" SF:"+scaleFactor+"  Exch:"+exchRate);

                                    scaleFactor = 100;
                                    amount  = calcAmount2( quantity, price, "N", matPrice, scaleFactor, exchRate );
                                    System.out.println
                                        ("Out::"+amount+"  In: Qty:"+quantity+" Price:"+price+
                                         " Margin:"+matPrice+" SF:"+scaleFactor+"  Exch:"+exchRate);

									break;
                          }

                          case '7': {
                                    accuracy = "R"; fraction=.01;
                                    // Cases 7, 8 and 9 use the decimal-places round, with 2, 7 and
                                    // 5 places.
                                    value=round( price4, 2 );
                                    System.out.println ( "Output::" + "In:"+String.valueOf(price4) + " :: Value : "+ value +"("+2+","+accuracy+")" );
                                    break;
                          }

                          case '8': {
                                    accuracy = "R"; fraction=.01;
                                    value=round( price4, 7 );
                                    System.out.println ( "Output::" + "In:"+String.valueOf(price4) + " :: Value : "+ value +"("+7+","+accuracy+")" );
                                    break;
                          }

                          case '9': {
                                    accuracy = "R"; fraction=.01;
                                    value=round( price4, 5 );
                                    System.out.println ( "Output::" + "In:"+String.valueOf(price4) + " :: Value : "+ value +"("+5+","+accuracy+")" );
                                    break;
                          }


                  }

           }

       } catch( Throwable t ) {
                // Any Throwable ends the loop, including the EOFException thrown when input runs
                // out.
                System.err.println( "ERROR:" +t.toString() );
       }
   }
}
