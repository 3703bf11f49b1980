/*
 * Shared constants; NOTIFICATION_ID is the id that CrashReportDialog cancels when it opens.
 */
package com.syvetor.business.crashreport;

import com.syvetor.vipgift.StringDecoder;

public class CrashReportConstants {

    public static final int NOTIFICATION_ID = 1008;
    public static final String REPORT_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    
}
