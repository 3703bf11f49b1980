/*
 * Limits how many requests of one ad type may be in flight or finished within a sliding time
 * window. onAdEvent stores a pending key for each started request. recordResult turns a matching
 * pending key into a completion timestamp. shouldShow first drops timestamps older than the
 * window, then refuses with 6 once pending plus recorded requests reach the cap. Nothing takes
 * effect until configure is given a positive window and count; until then every method returns at
 * once.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;

public class RateLimiter implements FrequencyPolicy {

    /**
     * Window length in seconds; evictExpired multiplies it by 1000 to compare against millisecond
     * timestamps.
     */
    private int _window = 0;
    private int _maxCount = 0;
    /**
     * Held as a set, so a second start for the same placement and type before it finishes counts
     * only once.
     */
    private java.util.Set _pendingKeys = new HashSet();
    /**
     * Holds SystemClock.elapsedRealtime values appended in order, so the oldest is at the head;
     * evictExpired depends on this to stop at the first entry still inside the window.
     */
    private LinkedList<Long> _timeList = new LinkedList<Long>();
    /**
     * True only when both settings are positive. For example, configure(60, 0) leaves the limiter
     * disabled.
     */
    private boolean _enabled = false;

    public RateLimiter() {

    }

    /**
     * Keeps the existing pending keys and timestamps; a new window is applied at the next eviction
     * in shouldShow. The resulting settings and enabled state are logged through the dispatcher.
     */
    public void configure( int windowSeconds, int maxCount) {
        long l$ = System.currentTimeMillis();
        _window = windowSeconds;
        _maxCount = maxCount;
        _enabled = _window > 0 && _maxCount > 0;
        EventDispatcher.getInstance().logEvent(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + _window + StringDecoder.decode(new byte[]{}, new byte[]{}) + _maxCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + (_enabled ? StringDecoder.decode(new byte[]{62, 86, 91, 15, 75, 69}, new byte[]{}) : StringDecoder.decode(new byte[]{-123, 87, -45, 59, -9, 127}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Allows without touching any state when the limiter is disabled, when adType differs from a
     * decoded constant, or when checkOnly is set. A check-only call therefore never evicts and is
     * never refused here. Example: with _maxCount 3, two timestamps inside the window and one
     * pending key give all = 3, so the result is 6; with one timestamp, all = 2 and the result is
     * 0. This method does not record the request; onAdEvent does.
     */
    @Override
    public int shouldShow(String placement, String adType, String tag, boolean checkOnly,boolean isSecondWaterfall) {
        long l$ = System.currentTimeMillis();
        if (!_enabled) {
            long _ti = System.currentTimeMillis() - l$;
            if (_ti > 1686041001999L) {
                System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
            long _ti = System.currentTimeMillis() - l$;
            if (_ti > 1686041001999L) {
                System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if(checkOnly){
            long _ti = System.currentTimeMillis() - l$;
            if (_ti > 1686041001999L) {
                System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // Evicting first keeps completions older than the window out of the count.
        this.evictExpired();

        int allRecords = _timeList.size();
        int allPendings = _pendingKeys.size();
        int all = allRecords + allPendings;

        StringBuffer sb = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(placement);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(allRecords);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(allPendings);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // finished plus pending requests reached the cap
        if (all >= _maxCount) {
           // This extra suffix is the only difference between the refusal log message and the
           // allowed one.
           sb.append( StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());
            long _ti = System.currentTimeMillis() - l$;
            if (_ti > 1686041001999L) {
                System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 6;
        } else {
            EventDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());
            long _ti = System.currentTimeMillis() - l$;
            if (_ti > 1686041001999L) {
                System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }

    }

    /**
     * Counts a start only when the third argument equals a decoded constant. The key is built from
     * placement and the second argument, so recordResult must receive the same pair to match it.
     */
    @Override
    public void onAdEvent(String placement, String adType, String tag) {
        long l$ = System.currentTimeMillis();
        if (!this._enabled) {
            long _ti = System.currentTimeMillis() - l$;
            if (_ti > 1686041001999L) {
                System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tag)) {
            long _ti = System.currentTimeMillis() - l$;
            if (_ti > 1686041001999L) {
                System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        this._pendingKeys.add(this.buildKey(placement, adType));
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Only a request that is still pending produces a timestamp. A result with no matching key, or
     * a repeat result for a key already removed, adds nothing because remove returns false. result
     * and errCode are not used.
     */
    @Override
    public void recordResult(String placement, String adType, String tag, int result, String errCode) {
        long l$ = System.currentTimeMillis();
        if (!this._enabled) {
            long _ti = System.currentTimeMillis() - l$;
            if (_ti > 1686041001999L) {
                System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tag)) {
            long _ti = System.currentTimeMillis() - l$;
            if (_ti > 1686041001999L) {
                System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // a pending request that finished is recorded with its completion time
        if (this._pendingKeys.remove(this.buildKey(placement, adType))) {
            // Appending at the tail keeps the list in ascending time order.
            this._timeList.offer(SystemClock.elapsedRealtime());
        }
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    // drops completion times that fall outside the window
    private void evictExpired() {
        long l$ = System.currentTimeMillis();
        Long head;
        // Stops at the first entry younger than the window, leaving it and every later entry in
        // place. For example, with a 60-second window, an entry 61,000 ms old is removed and one
        // 59,000 ms old stops the loop. An entry exactly 60,000 ms old is also removed.
        for (head = _timeList.peekFirst(); head != null && (SystemClock.elapsedRealtime() - head) >= (_window * 1000); head = _timeList.peekFirst()) {
            _timeList.poll();
        }
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Joins placement, a decoded separator and adType by string concatenation, so a null part
     * appears as the text null.
     */
    private String buildKey(String placement, String adType) {
        long l$ = System.currentTimeMillis();
        String key = placement + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType;
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }

}
