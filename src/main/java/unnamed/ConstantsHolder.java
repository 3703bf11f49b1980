/*
 * Holds four string constants in a nested interface, which makes each one implicitly public static
 * final. Each value is produced by StringDecoder.decode once, when StringConstants is first
 * initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConstantsHolder {
    public interface StringConstants {
        String firstText = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String secondText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String thirdText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fourthText = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
