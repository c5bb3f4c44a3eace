package com.qualemex.stkloan.common.UTILTools;

/**
* LogThread.java
*
* This class is a thread that wakes up every 5 minutes. It
* compares the time to 0005: so that it can tell if it has reached midnight.
* If the time is close to midnight, it will create a new logfile so that
* tomorrow's logs write to a new file.
*/
class LogThread extends Thread {
    /**
    * Create a member field in case we really want to log a specific prefix
    * in the name of the log file.
    */
    private String  _fileNamePrefix;
    
    /*
     * @function LogThread
     * @abstract Creates a thread to manage the log output.
     * @param logfilenamePrefix prefix of the name of the log file name being
     *        created. If logfileName is bulk50.log, logfilenamePrefix would 
     *        be "bulk50".
     *
     */
    LogThread(String logfilenamePrefix){
        /** 
        * Save the prefix of the filename- we'll need it later.
        */
        _fileNamePrefix = new String(logfilenamePrefix);
    }
    /**
     * Creates the thread without a log file name prefix.
     */
    LogThread() {
    }
    /**
     * This method is called when the thread is started. Sleep for 300000L
     * milliseconds (5 minutes), then wake up and determine if we are close
     * to midnight. If we are, drop the old file handle and get a new one.
     * Then go back through the loop; this never returns.
     */
    public void run() {
        /** Run forever */
        while(true) {
            try {
                // Checks the time every five minutes.
                Thread.sleep(300000L);
            }
            catch (InterruptedException ie) {
                /** 
                * We don't know what to do if we are interrupted so just fall
                * through and check the time. This is what we came to do
                * anyway- if we need to make a new log file, do so.
                * If we are not close to midnight, we will just go back
                * through this loop.
                */
            }
            // An interrupt does not stop the loop. It only brings the time check forward.
            String strTime = SLUtility.getCurrentTimeHHMI();
            
            // Compared as text, so only a zero-padded four-digit value orders like a time. The
            // window 0000 to 0005 inclusive usually catches one wake-up but can catch two, and
            // then the output is switched twice.
            if(strTime.compareTo("0005") <= 0) {
                /**
                * If the time is close to midnight, create a new logfile and 
                * start using it. The change has to be done in the SLUtility.
                * Call a method to do the dirty work for us.
                */
                SLUtility.setOutput(this);
                SLUtility.setError();
                System.out.println("LogThread Changed the Logfile @"+strTime);
            } else {
                System.out.println("LogThread woke up... "+strTime);
            }
            
        }
    }
}
