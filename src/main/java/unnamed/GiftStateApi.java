/*
 * Declares the gift-state contract: an enable flag, a set of seen ids, a saved current time and a
 * stored string value, with keys for each part.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.Set;

public interface GiftStateApi {

    /**
     * Interface fields are implicitly public, static and final, so these four keys are computed
     * once, when GiftStateApi initializes.
     */
    static final String FLAG_KEY      = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String SEEN_SET_KEY  = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String TIME_KEY      = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String VALUE_KEY     = StringDecoder.decode(new byte[]{}, new byte[]{});

    void setFlag(boolean enabled);

    boolean isEnabled();

    void saveCurrentTime();

    void markSeen(String id);

    boolean isSeen(String id);

    int countUnseen(Set<String> seenIds);

    void saveSeen(Set<String> ids);

    String getStoredValue();
}
