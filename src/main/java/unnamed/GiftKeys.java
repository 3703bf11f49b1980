/*
 * Groups shared constants: three integer state codes and ten string keys, each key computed once
 * by StringDecoder.decode when StringKeys is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface GiftKeys {

    /**
     * The codes are plain ints 0, 1 and 2, so callers compare them with == and can keep them in
     * primitive fields.
     */
    public interface StateCodes {
        int NONE = 0;
        int PENDING = 1;
        int DONE = 2;
    }

    /**
     * Any exception thrown by decode here surfaces as an initialization error the first time
     * StringKeys is touched.
     */
    public interface StringKeys {
        String KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_9 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
