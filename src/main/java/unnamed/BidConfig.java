/*
 * Holds one shared key constant, decoded once when the interface initialises.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface BidConfig {
     String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
