/*
 * Calls an IntCallback repeatedly for five seconds, firing every 500 ms through an Android
 * CountDownTimer. start builds the scheduler, and the constructor starts the timer at once, so the
 * returned instance is already running. cancel stops the ticks.
 */
package unnamed;

import android.os.CountDownTimer;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时器，每次tick时回调一个Callback
 */
public class TickScheduler {
    private CountDownTimer timer;
    /**
     * Total run time of each scheduler. Together with the 500 ms interval, this sets how many
     * ticks the callback gets.
     */
    private final static long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

    public static TickScheduler start(IntCallback callback) {
        long time = System.currentTimeMillis();
        TickScheduler scheduler = new TickScheduler(callback);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002125L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return scheduler;
    }

    private TickScheduler(IntCallback callback) {
        // CountDownTimer delivers its callbacks through a Handler, so construct it on a thread
        // that has a Looper, usually the main thread.
        timer = new CountDownTimer(TIMEOUT_MS, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

                long time = System.currentTimeMillis();
                // The callback always gets 0; millisUntilFinished is not passed on.
                callback.accept(0);
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1686041002125L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFinish() {

                long time = System.currentTimeMillis();
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1686041002125L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        timer.start();
    }

    /**
     * After cancel no further ticks arrive. The same instance cannot be restarted through this
     * class.
     */
    public void cancel() {
        long time = System.currentTimeMillis();
        if (timer == null) {
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002125L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        timer.cancel();
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002125L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
