package unnamed;

import java.util.List;

public class StatsFacade {

    public static void report(int adCount, int clickCount, int installCount, List<String> trackingEvents) {
        long startTime = System.currentTimeMillis();
        EventDispatcher.getInstance().updateCounts(adCount, clickCount, installCount, trackingEvents);
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001998L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    public static int track(String eventName,String source,String pos,boolean b, boolean bool) {
        long startTime = System.currentTimeMillis();
        int endTime1 = EventDispatcher.getInstance().checkLimit(eventName,source,pos,b, bool);
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001998L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return endTime1;
    }

    public static void recordExtra(String event,String extra ,String extra1) {
        long startTime = System.currentTimeMillis();
        EventDispatcher.getInstance().addPending(event,extra,extra1);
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
