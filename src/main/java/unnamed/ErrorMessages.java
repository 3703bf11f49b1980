/*
 * Holds five message strings from StringDecoder.decode, all computed together on the first read of
 * any of them.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ErrorMessages {

    String errorMessageA = StringDecoder.decode(new byte[]{}, new byte[]{});

    String errorMessageB = StringDecoder.decode(new byte[]{}, new byte[]{});

    String errorMessageC = StringDecoder.decode(new byte[]{}, new byte[]{});

    String errorMessageD = StringDecoder.decode(new byte[]{}, new byte[]{});

    String errorMessageE = StringDecoder.decode(new byte[]{}, new byte[]{});
}
