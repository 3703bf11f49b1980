/*
 * Records monotonic timestamps for one timed run: an overall start, an end mark, a stop mark and
 * seven independent sub-spans, each with its own start and end. Each setter captures
 * SystemClock.elapsedRealtime() into one field, and the getters turn pairs of these fields into
 * durations clamped at zero, so a span whose end was never recorded reads as 0 rather than
 * negative. Overall elapsed time prefers the end mark and falls back to the stop mark. An offset
 * value is stored alongside and handed back unchanged. Every method also wraps its work in a
 * wall-clock measurement that prints only when the gap exceeds a fixed threshold.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

public class SpanTimer {
	private long reservedTime;
	private long startTime;
    /**
     * Fallback finish mark, read by getElapsed and getFinalTime only when endTime gives no
     * positive duration or is still 0.
     */
    private long stopTime;
    /**
     * Preferred finish mark; 0 means setEndTime has not been called, which getFinalTime uses to
     * choose stopTime instead.
     */
    private long endTime;
    /**
     * Every span field starts at 0 and holds elapsedRealtime milliseconds once set; each start/end
     * pair is read only by its own getSpan method.
     */
    private long spanAStart;
    private long spanAEnd;
    private long spanBStart;
    private long spanBEnd;
    private long spanCStart;
    private long spanCEnd;
    private long spanDStart;
    private long spanDEnd;
    private long spanEStart;
    private long spanEEnd;
    private long spanFStart;
    private long spanFEnd;
    private long spanGStart;
    private long spanGEnd;
    /**
     * Set from outside and returned by getOffset; no computation in this class adds it to any
     * timestamp or duration.
     */
    private long offset;
    
    /**
     * Plain store of the caller's value; TimerRegistry.createTimer calls it once with the number
     * parsed from the key.
     */
    public void setOffset(long offset){
    	final long start = System.currentTimeMillis();
    	this.offset = offset;
    	long now = System.currentTimeMillis();
		// The wall-clock gap measured here covers only a single field store, so the print runs
		// only if that gap exceeds the large constant threshold; the same guard recurs in every
		// method below.
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }
    
	public void setStartTime(){
		final long start = System.currentTimeMillis();
		// elapsedRealtime counts milliseconds since boot, including deep sleep, and is not moved
		// by user or network clock changes, so differences between these marks stay valid across
		// such changes.
		startTime = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * Calling a setter again overwrites the earlier mark, so the last call wins; the spans are
	 * independent and may nest or overlap in any order.
	 */
	public void setSpanAStart(){
		final long start = System.currentTimeMillis();
		spanAStart = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanAEnd(){
		final long start = System.currentTimeMillis();
		spanAEnd = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanBStart(){
		final long start = System.currentTimeMillis();
		spanBStart = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	public void setSpanCStart(){
		final long start = System.currentTimeMillis();
		spanCStart = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanCEnd(){
		final long start = System.currentTimeMillis();
		spanCEnd = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanBEnd(){
		final long start = System.currentTimeMillis();
		spanBEnd = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanDStart(){
		final long start = System.currentTimeMillis();
		spanDStart = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanDEnd(){
		final long start = System.currentTimeMillis();
		spanDEnd = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanEStart(){
		final long start = System.currentTimeMillis();
		spanEStart = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanEEnd(){
		final long start = System.currentTimeMillis();
		spanEEnd = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanFStart(){
		final long start = System.currentTimeMillis();
		spanFStart = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanFEnd(){
		final long start = System.currentTimeMillis();
		spanFEnd = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}	
	
	public void setSpanGStart(){
		final long start = System.currentTimeMillis();
		spanGStart = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setSpanGEnd(){
		final long start = System.currentTimeMillis();
		spanGEnd = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setEndTime(){
		final long start = System.currentTimeMillis();
		endTime = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	public void setStopTime(){
		final long start = System.currentTimeMillis();
		stopTime = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * Clamps to 0 when the end mark is missing or older than the start: for start 5000 and end
	 * 5230 the result is 230, while with end still 0 the difference is -5000 and 0 is returned.
	 */
	public long getSpanA(){
		final long start = System.currentTimeMillis();
		long duration = Math.max(0, spanAEnd - spanAStart);
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return duration;
	}
	
	/**
	 * Same clamping as getSpanA; a span never started and never ended gives 0 - 0 = 0.
	 */
	public long getSpanB(){
		final long start = System.currentTimeMillis();
		long duration = Math.max(0, spanBEnd - spanBStart);
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return duration;
	}
	public long getSpanC(){
		final long start = System.currentTimeMillis();
		long duration = Math.max(0, spanCEnd - spanCStart);
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return duration;
	}
	
	public long getSpanD(){
		final long start = System.currentTimeMillis();
		long duration = Math.max(0, spanDEnd - spanDStart);
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return duration;
	}	
	
	public long getSpanE(){
		final long start = System.currentTimeMillis();
		long duration = Math.max(0, spanEEnd - spanEStart);
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return duration;
	}
	
	/**
	 * Restarting span F with setSpanFStart after its end was set makes the end older than the
	 * start, so this reads 0 until setSpanFEnd is called again.
	 */
	public long getSpanF(){
		final long start = System.currentTimeMillis();
		long duration = Math.max(0, spanFEnd - spanFStart);
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return duration;
	}
	
	public long getSpanG(){
		final long start = System.currentTimeMillis();
		long duration = Math.max(0, spanGEnd - spanGStart);
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return duration;
	}
	
	/**
	 * Uses endTime - startTime when positive, otherwise stopTime - startTime, then clamps to 0.
	 * Example: start 1000, end 0, stop 1800 gives -1000 first, so 800 is returned; with end 1500
	 * the result is 500 whatever the stop mark holds.
	 */
	public long getElapsed() {
		final long start = System.currentTimeMillis();
		long elapsed = endTime - startTime;
		// A non-positive end difference also covers endTime equal to startTime, so a zero-length
		// end span falls through to the stop mark; if neither finish is later than the start the
		// result is 0.
		long res = Math.max(0, (elapsed > 0  ? elapsed : stopTime - startTime));
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return res;
	}
	
	/**
	 * Returns the raw elapsedRealtime mark, or 0 if setStartTime was never called.
	 */
	public long getStartTime() {
		final long start = System.currentTimeMillis();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return startTime;
	}
	
	/**
	 * Returns an absolute mark rather than a duration: endTime when set, otherwise stopTime, which
	 * is itself 0 if neither finish was recorded.
	 */
	public long getFinalTime() {
		final long start = System.currentTimeMillis();
		if(endTime != 0){
			long now = System.currentTimeMillis();
			if (now - start > 1686041002423L ) {
				System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return endTime;
		}else{
			long now = System.currentTimeMillis();
			if (now - start > 1686041002423L ) {
				System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return stopTime;
        }
	}
	
	/**
	 * Returns the offset exactly as passed to setOffset, or 0 for a timer whose offset was never
	 * set.
	 */
	public long getOffset(){
		final long start = System.currentTimeMillis();
		long now = System.currentTimeMillis();
		if (now - start > 1686041002423L ) {
			System.out.println(now-start  + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return offset;
	}
}
