/*
 * Holds eight shared string constants as interface fields. Each one is built once, when the
 * interface is first initialized, by passing two byte arrays to StringDecoder.decode, and the
 * result is then read as a fixed value.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConfigKeys2 {
    String key1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String key2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String key3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String key4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String key5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String key6 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String key7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String key8 = StringDecoder.decode(new byte[]{}, new byte[]{});

}
