/*
 * Groups the string keys and integer status codes used by the web layer into nested constant
 * interfaces. Each string is produced by StringDecoder.decode when its interface is first
 * initialized, so callers read it like an ordinary constant.
 */
package com.syvetor.business.web;

import com.syvetor.vipgift.StringDecoder;

public interface WebConstants {
    interface WebUrlKeys {
        String URL_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String URL_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String URL_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface WebScriptKeys {
        String SCRIPT_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SCRIPT_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SCRIPT_3 = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Thirteen JSON field names carry only numbered suffixes, so their meaning can only be read
     * from the code that uses them.
     */
    interface WebJsonKeys {
        String KEY_1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_9 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_12 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Status codes start at 1, so an int field left at its default of 0 matches none of them, not
     * even STATUS_OK.
     */
    interface WebStatusCodes {
        int STATUS_OK = 1;
        int STATUS_ERROR = 2;
        int STATUS_TIMEOUT = 3;
        int STATUS_CANCELLED = 4;
    }

}
