/*
 * Holds eleven string constants, each the result of StringDecoder.decode on a pair of byte arrays.
 * These calls are not compile-time constants, so the first read of any field initializes the
 * interface, and that runs every initializer once, in declaration order.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ApiNames {

    String apiNameA = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameB = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameC = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameD = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameE = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameF = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameG = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameH = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameI = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameJ = StringDecoder.decode(new byte[]{}, new byte[]{});

    String apiNameK = StringDecoder.decode(new byte[]{}, new byte[]{});
}
