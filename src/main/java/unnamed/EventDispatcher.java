/*
 * Keeps one lazily created dispatcher that forwards ad-request events to an ordered list of
 * frequency policies: a RateLimiter first, then a FrequencyCapper. updateCounts hands each policy
 * its own settings. checkLimit asks each policy in turn and stops at the first refusal. addPending
 * and completePending pass the start and the result of a request to every policy. The policies log
 * through logEvent, reaching the dispatcher via getInstance.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventDispatcher {

    /**
     * Policies are asked in the order the constructor adds them, so when several would refuse,
     * checkLimit reports the reason of the earliest one.
     */
    private ArrayList<FrequencyPolicy> _handlers = new ArrayList<FrequencyPolicy>();

    /**
     * Volatile, so a thread reading the field outside the lock sees the dispatcher only after it
     * is fully constructed.
     */
    private static volatile EventDispatcher _instance = null;

    /**
     * Double-checked locking. The first check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from each creating one.
     */
    public static EventDispatcher getInstance() {
        long l$ = System.currentTimeMillis();
        if (_instance == null) {
            try {
                synchronized (EventDispatcher.class) {
                    if (_instance == null) {
                        _instance = new EventDispatcher();
                    }
                }
            } catch (Throwable e) {
                long _ti = System.currentTimeMillis() - l$;
                if (_ti > 1686041001999L) {
                    System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
        }
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _instance;
    }

    /**
     * The constructor is public, so extra dispatchers can exist beside the singleton. Each extra
     * one owns a separate pair of policies with separate counts.
     */
    public EventDispatcher() {
        _handlers.add(new RateLimiter());
        _handlers.add(new FrequencyCapper());
    }

    /**
     * Settings are routed by concrete type: time and maxCount go only to the RateLimiter, percent
     * and disallowNames only to the FrequencyCapper. Any other policy in the list is left
     * unchanged.
     */
    public void updateCounts(int time, int maxCount, int percent, List<String> disallowNames) {
        long l$ = System.currentTimeMillis();
        Iterator<FrequencyPolicy> it = _handlers.iterator();
        while (it.hasNext()) {
            FrequencyPolicy policy = it.next();
            if  (policy instanceof RateLimiter) {
                RateLimiter rateLimiter = (RateLimiter) policy;
                rateLimiter.configure(time, maxCount);
            } else if (policy instanceof FrequencyCapper) {
                FrequencyCapper frequencyCapper = (FrequencyCapper)policy;
                frequencyCapper.configure(percent, disallowNames);
            }
        }
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Returns the first positive reason. For example, if RateLimiter returns 6, FrequencyCapper is
     * never asked. Zero or negative results count as allowing, so 0 means no policy refused.
     */
    public int checkLimit(String placementId, String adType, String msgTag, boolean checkOnly,boolean isSecondWaterfall) {
        long l$ = System.currentTimeMillis();
        Iterator<FrequencyPolicy> it = _handlers.iterator();
        while (it.hasNext()) {
            FrequencyPolicy policy = it.next();
            int reason = policy.shouldShow(placementId, adType, msgTag, checkOnly,isSecondWaterfall);
            if (reason > 0) {
                long _ti = System.currentTimeMillis() - l$;
                if (_ti > 1686041001999L) {
                    System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return reason;
            }
        }
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * msgTag is passed as the second argument of onAdEvent and msgType as the third, so a policy
     * that filters on its third parameter filters on msgType.
     */
    public void addPending(String placementId, String msgTag, String msgType) {
        long l$ = System.currentTimeMillis();
        Iterator<FrequencyPolicy> it = _handlers.iterator();
        while (it.hasNext()) {
            FrequencyPolicy policy = it.next();
            policy.onAdEvent(placementId, msgTag, msgType);
        }
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Uses the same argument mapping as addPending, with resultCode and token passed as the fourth
     * and fifth arguments of recordResult.
     */
    public void completePending(String placementId, String msgTag, String msgType, int resultCode, String token) {

        long l$ = System.currentTimeMillis();
        Iterator<FrequencyPolicy> it = _handlers.iterator();
        while (it.hasNext()) {
            FrequencyPolicy policy = it.next();
            policy.recordResult(placementId, msgTag, msgType, resultCode, token);
        }
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Prefixes msgType with a decoded constant to form the first argument of AppLog.info, and
     * passes msgTag as the second.
     */
    public void logEvent(String msgType, String msgTag) {
        long l$ = System.currentTimeMillis();
        AppLog.info(StringDecoder.decode(new byte[]{},
                new byte[]{}) + msgType, msgTag);
        long _ti = System.currentTimeMillis() - l$;
        if (_ti > 1686041001999L) {
            System.out.println(_ti + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
