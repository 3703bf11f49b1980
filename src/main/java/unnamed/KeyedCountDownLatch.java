/*
 * Wraps a CountDownLatch so that each int key can count it down only once, and repeated reports
 * for the same key are ignored. markDone checks and records the key in a SparseBooleanArray and
 * counts down only for a new key. await and awaitTimeout block until n distinct keys have been
 * marked. isDone and setDone are only reached from the synchronized markDone, so the
 * check-then-set on the array happens under one lock.
 */
package unnamed;

import android.util.SparseBooleanArray;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class KeyedCountDownLatch {

    private final CountDownLatch latch;
    private final SparseBooleanArray completedIndices;

    public KeyedCountDownLatch(int n) {
        this.latch = new CountDownLatch(n);
        this.completedIndices = new SparseBooleanArray();
    }

    /**
     * For example, with n = 2, the calls markDone(5), markDone(5), markDone(7) release the waiters
     * only on the third call. Any int is accepted as a key, and keys beyond the first n have no
     * further effect once the count is zero.
     */
    public synchronized void markDone(int index) {
        long t=System.currentTimeMillis();
        if (!isDone(index)) {
            setDone(index);
            latch.countDown();
        }
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void await() throws Exception {
        long t=System.currentTimeMillis();
        latch.await();
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false if the timeout passes before n distinct keys are marked, and true as soon as
     * the count reaches zero.
     */
    public boolean awaitTimeout(long timeout, TimeUnit unit) throws Exception {
        long t=System.currentTimeMillis();
        boolean completed=latch.await(timeout, unit);
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return completed;
    }

    private boolean isDone(int index) {
        long t=System.currentTimeMillis();
        boolean done=completedIndices.get(index);
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return done;
    }

    private void setDone(int index) {
        long t=System.currentTimeMillis();
        completedIndices.put(index, true);
        long t2;
        if((t2=(System.currentTimeMillis()-t))>1686041002124L) {
            System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
