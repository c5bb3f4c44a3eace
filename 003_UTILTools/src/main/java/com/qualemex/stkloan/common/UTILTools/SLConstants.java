/*
 * Shared constants: sentinel values that mark null or out-of-range numbers and dates, rounding
 * mode codes, transaction type codes, processing status strings and configuration keys.
 * SLCalculation implements this interface and compares its inputs against several of these
 * sentinels with == or equals, so a comparison matches only the exact value declared here. The
 * rounding codes choose the branch taken in SLCalculation.round.
 */
package com.qualemex.stkloan.common.UTILTools;

/**
 * This interface holds the common constants used in the application
 */
public interface SLConstants {


        // default value
        public static final String BLANK_STRING                    = "";
        public static final String CURR_BASE                       = "USD";
        public static final double MARK_MIN_PRICE_DIFF             = 0.00001;

        public static final String MTMRPT_DELIMITER                = ",";

        // stored procedure delimiters
        public static final String SP_PARAM_DELIM           = ",";
        /**
         * Holds a single quote character; the backslash is only an escape, so the string is one
         * character long.
         */
        public static final String SP_STR_DELIM             = "\'";
        public static final String SP_INP_DELIM             = " @p";

        // processing mode flags
        public static final short MODE_AS_MUCH             = 1;
        public static final short MODE_STOP_AT_ERROR        = 2;
        public static final short MODE_ALL_OR_NONE          = 3;
        public static final short MODE_NO_SAVE              = 4;
        public static final short MODE_TRY_ALL_OR_NONE      = 5;
        public static final short MODE_BATCH                = 9;

        // exception level definitions
        public static final short    EX_WARNING             = 1;
        public static final short    EX_NORMAL              = 2;
        public static final short    EX_FATAL               = 9;

        // trace modes
        public static final short TRACE_BASIC               = 1;
        public static final short TRACE_FLOW                = 2;
        public static final short TRACE_PARAM               = 3;
        public static final short TRACE_CALC                = 4;
        public static final short TRACE_DUMP                = 5;

        // Message Operation Error number
        public static final int MSG_OP_DIDNOTTRY_NO         =  0;
        public static final int MSG_OP_SUCCESS_NO           =  1;
        public static final int MSG_OP_FAILURE_NO           = -1;

        /**
         * round(value, int) returns the value unrounded when the place count is outside 0 to this
         * bound, and ROUND_EXACT rounds to this many places. The power of ten there is built as an
         * int, so the bound must stay at 9 or below; with 7 it is 10,000,000.
         */
        public static final int ROUND_MAX_SCALE             = 7;

        /**
         * round(value, String, scale) matches its precision argument against these four codes with
         * equals, and any other string returns the value unrounded. ROUND_EXACT ignores the scale,
         * while the other three step by the scale from the integer part, e.g. 26.24 with scale
         * 0.05 gives 26.25 up, 26.2 down and 26.25 near.
         */
        public static final String ROUND_EXACT    = "EX";
        public static final String ROUND_UP       = "RU";
        public static final String ROUND_DOWN     = "RD";
        public static final String ROUND_NEAR     = "RN";

        /**
         * isHighDateTime and isLowDateTime compare with String.equals, so a value matches only if
         * its text, spacing and millisecond part are identical to these strings.
         */
        public static final String  HIGHDATETIME             = "99991231 12:00:00.000";
        public static final String  LOWDATETIME              = "19700101 00:00:00.000";
        public static final String  GETDATETIME              = "-1";

        /**
         * Uses the same eight-digit year, month, day layout as the date part of HIGHDATETIME;
         * isHighDate compares it with ==.
         */
        public static final int     HIGHDATE                 = 99991231;
        /**
         * LOWDATE and INVALIDDATE are both 0, so isLowDate also returns true for an invalid date.
         */
        public static final int     LOWDATE                  = 0;
        public static final int     GETDATE                  = -1;
        public static final int     INVALIDDATE              = 0;

        public static final double  HIGHQTY                  = 1000000000000000.00;
        public static final double  LOWQTY                   = -1000000000000000.00;
        public static final double  INVALIDQTY               = -1000000000000000.00;

        public static final double  HIGHPRICE                = 1000000000000000.00;
        public static final double  LOWPRICE                 = 0;
        /**
         * Same value as LOWPRICE; ZEROPRICE uses -1 as a separate marker.
         */
        public static final double  INVALIDPRICE             = 0;
        public static final double  ZEROPRICE                = -1;

        public static final int     NULL_DATE                =   -1;
        /**
         * isInvalidRate tests this with ==, so a computed rate close to -99.99 does not count as
         * invalid; only the constant itself does.
         */
        public static final double  NULL_RATE               =   -99.99;
        public static final double  DOMESTIC_NULL_RATE      =   -999999.99 ;
        public static final double  NULL_PRICE              =   -999999.99 ;

        public static final double  NULL_QUANTITY            = -999999999.99 ;

        public static final byte    NULL_BYTE                = Byte.MIN_VALUE ;
        public static final short   NULL_SHORT               = Short.MIN_VALUE ;
        public static final int     NULL_INT                 = Integer.MIN_VALUE ;
        /**
         * Equals Integer.MIN_VALUE widened to long, not Long.MIN_VALUE, so NULL_INT widened to a
         * long also passes isInvalidILong.
         */
        public static final long    NULL_LONG                = -2147483648L ;
        public static final double  NULL_DECIMAL             = -100000000000000000000.00;



        public static final int     UPD_MAX_ATTR_LEN         = 30;

        public static final String PRCS_PENDING                   = "PENDING";
        public static final String PRCS_PROCESSING                = "PROCESSING";
        public static final String PRCS_SUSPENDED                 = "SUSPENDED";
        public static final String PRCS_NODATA                    = "NO DATA";
        public static final String PRCS_SUCCESS                   = "SUCCESS";
        public static final String PRCS_WARNING                   = "WARNING";
        public static final String PRCS_ERROR                     = "ERROR";
        public static final String PRCS_ALREADY_PROCESSED         = "ALREADY PROCESSED";
        public static final String PRCS_CANCELLED                 = "CANCELLED";

        /**
         * Every code in this group begins with B, so SLCalculation.isBorrow, which checks only the
         * first character, returns true for them. TT_PayFHld begins with P, so both isBorrow and
         * isLoan return false for it.
         */
        public static final String TT_BVC                  = "BVC";
        public static final String TT_BVCP                 = "BVCP";
        public static final String TT_BVDBV                = "BVDBV";
        public static final String TT_BVLC                 = "BVLC";
        public static final String TT_BVP                  = "BVP";
        public static final String TT_BVU                  = "BVU";
        public static final String TT_PayFHld              = "PayFHld";

        /**
         * Each code here except TT_RcvFHld begins with L and so satisfies isLoan; TT_RcvFHld
         * begins with R and matches neither side.
         */
        public static final String TT_LVC                  = "LVC";
        public static final String TT_LVCP                 = "LVCP";
        public static final String TT_LVDBV                = "LVDBV";
        public static final String TT_LVLC                 = "LVLC";
        public static final String TT_LVP                  = "LVP";
        public static final String TT_LVU                  = "LVU";
        public static final String TT_RcvFHld              = "RcvFHld";

        public static final String TT_CASHIN               = "CASHIN";
        public static final String TT_CASHOUT              = "CASHOUT";
        public static final String TT_PLEDGEIN             = "PLEDGEIN";
        public static final String TT_PLEDGEOUT            = "PLEDGEOUT";
        /**
         * TT_LCIN and TT_LCOUT begin with L, so isLoan returns true for them too, while TT_PREBORR
         * begins with P and isBorrow returns false for it.
         */
        public static final String TT_LCIN                 = "LCIN";
        public static final String TT_LCOUT                = "LCOUT";
        public static final String TT_PREBORR              = "PREBORR";

        // record states
        public static final short RECORD_OLD = 1;
        public static final short RECORD_NEW = 2;
        public static final short RECORD_CHANGED = 3;
        public static final short RECORD_DELETED = 4;

        public static final String ACTION_NEW = "NEW";
        public static final String ACTION_OLD = "OLD";
        public static final String ACTION_DEL = "DEL";

        // configuration code names
        public static final String UC_MTMREPORT            = "MatrixMTMReport";
        public static final String UC_JRUN_URL             = "JRUN_URL";
        public static final String UC_JRUN_LOGDIR          = "JRUN_LOGDIR";
        public static final String UC_ACTUATE_URL          = "ACTUATE_URL";
        public static final String UC_ACTUATE_MTMDIR       = "ACTUATE_MTMDIR";
        public static final String UC_JRUN_ACDATADIR       = "JRUN_ACDATADIR";

        public static final String RPT_MTMPOSTMARK         = "MTMPostMark";
        public static final String RPT_MTMPREMARK          = "MTMPreMark";

        // Error messages
        public static final int ERRMSG_SRV_RETRYABLE        = -2;
        public static final int ERRMSG_SRV_SAVE             = -11;
        public static final int ERRMSG_SRV_LOAD             = -12;

		// Contexts
		public static final String AUTO_LOAN_CONTEXT		= "ALON";
		public static final String AUTO_BORROW_CONTEXT		= "ABOR";


  }
