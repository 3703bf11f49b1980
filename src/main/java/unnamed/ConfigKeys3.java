/*
 * Exposes three public static final strings, each decoded once by StringDecoder.decode from two
 * byte arrays during class initialization.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class ConfigKeys3 {

    public static final String firstKey = StringDecoder.decode(
            new byte[]{66}, new byte[]{115, 116});

    public static final String secondKey = StringDecoder.decode(new byte[]{-19}, new byte[]{});

    public static final String thirdKey = StringDecoder.decode(new byte[]{-119}, new byte[]{});
}
