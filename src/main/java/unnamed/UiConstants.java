/*
 * Nests an interface of two strings from StringDecoder.decode; the outer class declares no members
 * of its own.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class UiConstants {

    public interface UiLabels {
        String uiLabelA = StringDecoder.decode(new byte[]{}, new byte[]{});

        String uiLabelB = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
