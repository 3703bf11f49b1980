/*
 * Holds five strings produced by StringDecoder.decode; all five are evaluated once, in order, on
 * the first read of any field.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface PreferenceKeys {

    String preferenceKeyA = StringDecoder.decode(new byte[]{}, new byte[]{});

    String preferenceKeyB = StringDecoder.decode(new byte[]{}, new byte[]{});

    String preferenceKeyC = StringDecoder.decode(new byte[]{}, new byte[]{});

    String preferenceKeyD = StringDecoder.decode(new byte[]{}, new byte[]{});

    String preferenceKeyE = StringDecoder.decode(new byte[]{}, new byte[]{});
}
