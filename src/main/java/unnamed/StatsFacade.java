/*
 * Static entry points that forward each call, with its arguments unchanged, to the EventDispatcher
 * singleton, giving callers one place to send counts, limit checks and extra event data.
 */
package unnamed;

import java.util.List;

public class StatsFacade {

    /**
     * The three counts and the event list go to updateCounts exactly as received.
     */
    public static void report(int adCount, int clickCount, int installCount, List<String> trackingEvents) {
        long startTime = System.currentTimeMillis();
        EventDispatcher.getInstance().updateCounts(adCount, clickCount, installCount, trackingEvents);
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001998L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The int from checkLimit is returned as is, and checkOnly and isSecondWaterfall are passed
     * through in the same order.
     */
    public static int track(String eventName,String source,String pos,boolean checkOnly, boolean isSecondWaterfall) {
        long startTime = System.currentTimeMillis();
        int reason = EventDispatcher.getInstance().checkLimit(eventName,source,pos,checkOnly, isSecondWaterfall);
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001998L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return reason;
    }

    /**
     * This three-argument overload forwards to addPending, while the five-argument one below
     * forwards to completePending. The two share a name but reach different dispatcher methods, so
     * the number of arguments decides which one runs.
     */
    public static void recordExtra(String event,String extra ,String msgType) {
        long startTime = System.currentTimeMillis();
        EventDispatcher.getInstance().addPending(event,extra,msgType);
        long endTime1 = System.currentTimeMillis();
        if (endTime1-startTime>1686041001998L) {
            System.out.println((endTime1-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }
    public static void recordExtra(String event,String source, String referFrom,int eventValue,String extra) {
        long startTime = System.currentTimeMillis();
        EventDispatcher.getInstance().completePending(event,source,referFrom,eventValue,extra);
        long endTime1 = System.currentTimeMillis();
        if (endTime1-startTime>1686041001998L) {
            System.out.println((endTime1-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }
}
