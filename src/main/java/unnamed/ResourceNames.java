/*
 * Holds two strings from StringDecoder.decode, both computed when the interface first initializes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ResourceNames {

    String resourceNameA = StringDecoder.decode(new byte[]{}, new byte[]{});

    String resourceNameB = StringDecoder.decode(new byte[]{}, new byte[]{});
}
