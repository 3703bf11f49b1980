/*
 * Groups string constants under nested interfaces, each holding a NAME field. Interface fields are
 * implicitly public static final, so each value is set once, when its interface initializes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface Constants2 {
    interface Keys {
        String NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface NestedKeys {
            String NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface Tags {
        String NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface NestedTags {
            String NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
