/*
 * Contract for a frequency policy: shouldShow returns a decision code, onAdEvent reports an event,
 * and recordResult reports a result with its token.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface FrequencyPolicy {
    String TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    int shouldShow(String adId, String adType, String pageId, boolean justCleared, boolean listChanged);
    void onAdEvent(String positionId, String unitId, String adType);
    void recordResult(String unitId, String positionId, String adType, int resultCode, String token);
}
