/*
 * Keeps a process-wide map from string keys to SpanTimer instances so that code in different
 * places can record marks on the same timer by key alone. createTimer must run first for a key: it
 * builds a timer, derives an offset from a prefixed token inside the key and stores it, replacing
 * any earlier timer under that key. Each mark method looks the key up and forwards to the matching
 * SpanTimer setter, doing nothing when the key has no timer. getTimer hands the timer back for
 * reading durations, and returns null for an unknown key.
 */
package unnamed;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import com.syvetor.vipgift.StringDecoder;

public class TimerRegistry {
    
	/**
	 * ConcurrentHashMap lets threads create and look up timers without locking the whole map, but
	 * it rejects null keys, so get or put with null throws NullPointerException. No method in this
	 * class removes an entry, so each key keeps its timer until another createTimer call replaces
	 * it.
	 */
	private static Map<String, SpanTimer> timers = new ConcurrentHashMap<String,SpanTimer>();
	/**
	 * A null key makes the StringTokenizer constructor throw NullPointerException before anything
	 * is stored.
	 */
	public static void createTimer(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = new SpanTimer();
		long  offset = 0;
		// The delimiter set comes from the decoder; with returnDelims false, delimiters split the
		// key but are never returned as tokens.
		StringTokenizer tokens = new StringTokenizer(key, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
		
		// The offset comes from the first prefixed token; an unparsable one leaves it at 0.
		while(tokens.hasMoreTokens()){
			String token = tokens.nextToken();
			// Only tokens beginning with the decoded prefix are candidates; the first such token
			// ends the loop whether or not it parses, so later prefixed tokens are never tried.
			if ( token != null && token.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
				try{
					// replace removes every occurrence of the prefix in the token, not only the
					// leading one, before Long.parseLong; a token of the prefix followed by 250
					// yields offset 250, while a non-digit remainder or a value beyond the long
					// range throws and keeps 0.
					offset = Long.parseLong(token.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
					break;
				}catch(Exception e){
					break;
				}
			}
		}
		timer.setOffset(offset);
		// put overwrites any timer already stored for this key, discarding its recorded marks; the
		// offset is set before put, so a lookup never sees this timer without it.
		timers.put(key, timer);
		long now = System.currentTimeMillis();
		// As in SpanTimer, the print runs only if the wall-clock time spent in this method exceeds
		// the constant threshold.
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * Returns null for a key never passed to createTimer; callers must check before reading spans
	 * or times.
	 */
	public static SpanTimer getTimer(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return timer;
	}
	
	/**
	 * Forwards to setStartTime; an unknown key is ignored without error, so marks made before
	 * createTimer are lost.
	 */
	public static void startTimer(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setStartTime();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * Like every mark method below, this records the time only on the timer currently stored for
	 * the key, so a later createTimer with the same key starts again from a fresh timer.
	 */
	public static void markSpanAStart(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanAStart();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanAEnd(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanAEnd();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanBStart(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanBStart();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanCStart(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanCStart();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanCEnd(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanCEnd();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanBEnd(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanBEnd();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanDStart(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanDStart();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanDEnd(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanDEnd();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanEStart(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanEStart();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanEEnd(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanEEnd();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	} 
	
	public static void markSpanFStart(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanFStart();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanFEnd(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanFEnd();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanGStart(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanGStart();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public static void markSpanGEnd(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setSpanGEnd();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	
	/**
	 * Records the finish mark getElapsed prefers when it lies after the start.
	 */
	public static void markEndTime(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setEndTime();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * Records the finish mark getElapsed uses only when no positive end-minus-start duration
	 * exists, and that getFinalTime returns while no end mark is set.
	 */
	public static void markStopTime(String key){
		final long start = System.currentTimeMillis();
		SpanTimer timer = timers.get(key);
		if(timer != null){
			timer.setStopTime();
		}
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
}
