/*
 * Spreads Runnables over two HandlerThreads and gives each post to the handler with the fewest
 * pending messages. startThreads must run before post, postDelayed or removeCallbacks, because the
 * handler slots stay null until then. Each CountingHandler keeps a plain int of messages queued
 * but not yet finished, which the posting thread and the looper thread both change.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;

public class HandlerPool
{
	private static final int THREAD_COUNT = 2;
	private static final String threadNamePrefix = StringDecoder.decode(new byte[]{},
			new byte[]{});
	private final CountingHandler[] handlers = new CountingHandler[THREAD_COUNT];
	
	/**
	 * 启动HandlerThread，初始化Handler
	 */
	public void startThreads() {
		for (int i = 0; i < THREAD_COUNT; ++i) {
			HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
			thread.start();
			// getLooper blocks until the new thread has prepared its Looper, so the handler is
			// always bound to a live looper.
			handlers[i] = new CountingHandler(thread.getLooper());
		}
	}
	
	public void post(Runnable runnable) {
		post(runnable, false);
	}
	
	public void post(Runnable runnable, boolean now){
		if (runnable == null) {
            return;
        }
		Handler handler = pickLeastBusyHandler();
		if (handler != null) {
			// If the caller is already on the chosen handler's thread and now is false, the
			// Runnable runs at once on that thread. now=true always queues it instead.
			if (Looper.myLooper() == handler.getLooper() && !now) {
				runnable.run();
			} else {
				handler.post(runnable);
			}
		}
	}
	
	public void postDelayed(Runnable runnable, long delayMillis)
	{
		if (runnable == null) {
			return;
		}
		CountingHandler handler = pickLeastBusyHandler();
		if (handler != null) {
			handler.postDelayed(runnable, delayMillis);
		}
	}
	
	public void removeCallbacks(Runnable runnable){
		if (runnable == null) {
			return;
		}
		
		// Each handler is asked to remove the Runnable, because the pool does not record which
		// handler received it.
		for (CountingHandler handler : handlers) {
			handler.removeCallbacks(runnable);
		}
	}
	
	private CountingHandler pickLeastBusyHandler() {
		CountingHandler leastBusy = null;
		if (handlers.length > 0) {
			leastBusy = handlers[0];
			for (CountingHandler h : handlers) {
				// Strict less-than keeps the earlier handler on a tie, so with equal counts
				// handler 0 is chosen.
				if (h.pendingCount < leastBusy.pendingCount) {
					leastBusy = h;
				}
			}
		}
		return leastBusy;
	}
	
	/**
	 * 带有记数功能的Handler
	 */
	private static class CountingHandler extends Handler {
		private int pendingCount = 0;
		
		CountingHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			// Handler's post and postDelayed go through sendMessageAtTime, so each queued message
			// is counted once, when it is enqueued.
			++pendingCount;
			return super.sendMessageAtTime(msg, uptimeMillis);
		}
		
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// The count drops only after dispatch finishes, so a message that is running still
			// counts as pending.
			--pendingCount;
		}
	}
}
