/*
 * Checks a group of app helpers under Robolectric: a singleton cache of install data that is read
 * back through a reflective static-field reader, helpers that hide, show, animate, detach and
 * cache views, and helpers that post runnables to the main looper, a worker thread, a thread pool
 * and a single executor. Posted main-looper work waits until the test advances the looper with
 * idleFor. Results from other threads are awaited with latches bounded by Waits.SECONDS. The
 * install cache is process-wide, so its test leaves the cache's map empty again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.polestar.core.adcore.installReminder.data.InstallAppData;
import com.syvetor.Waits;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install cache, view helpers, thread helpers and the reflective field read. */
@RunWith(RobolectricTestRunner.class)
public class ThreadsAndViewsTest {

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due, so delayed
     * posts and animations finish without real waiting.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void addedAppIsCachedUntilRemovedByDataOrName() {
        InstallAppData data = new InstallAppData();
        InstallAppData other = new InstallAppData();
        InstallAppCache cache = InstallAppCache.getInstance();
        // The test expects only two of these four adds to land in the map.
        cache.addApp("", data);
        cache.addApp("com.example.a", null);
        cache.addApp("com.example.b", data);
        cache.addApp("com.example.c", other);
        // A null target makes the reader take installApps as a static field, so the test sees the
        // cache's own map without an accessor.
        assertEquals(2, ((java.util.Map<?, ?>) ReflectUtils2.getFieldValue(null, InstallAppCache.class, "installApps")).size());
        // Removal by data drops the entries holding this object, whatever their names, which
        // leaves only c mapped to other.
        cache.removeApp(data);
        assertEquals(Collections.singletonMap("com.example.c", other), ReflectUtils2.getFieldValue(null, InstallAppCache.class, "installApps"));
        // Removing by name empties the map, so the shared singleton carries no entries out of this
        // test.
        cache.removeAppByName("com.example.c");
        assertEquals(Collections.emptyMap(), ReflectUtils2.getFieldValue(null, InstallAppCache.class, "installApps"));
    }

    @Test
    public void fieldIsReadByNameAndAMissingOneGivesNull() {
        // The static field named instance holds the same object that getInstance returns.
        assertSame(InstallAppCache.getInstance(), ReflectUtils2.getFieldValue(null, InstallAppCache.class, "instance"));
        // the ad workers name their fields with hidden (empty) strings
        assertNull(ReflectUtils2.getFieldValue(null, InstallAppCache.class, ""));
        // A null class also gives null rather than an exception.
        assertNull(ReflectUtils2.getFieldValue(null, null, "instance"));
    }

    @Test
    public void viewsAreHiddenShownRemovedCachedAndAnimated() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView view = new TextView(parent.getContext());
        // The parent gives removeFromParent something to detach the view from, and it gives the
        // view layout params whose height animateHeight can change.
        parent.addView(view, 10, 10);
        ViewVisibility.hide(view);
        assertEquals(View.GONE, view.getVisibility());
        ViewVisibility.show(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        // shake sets a view Animation on the view whose duration is 100 ms.
        AnimationUtils.shake(view);
        assertEquals(100, view.getAnimation().getDuration());
        // No listener is passed; the test expects the layout height to end at 40 once the looper
        // runs past the animation.
        AnimationHelper.animateHeight(view, 40, 100, null);
        boolean[] ended = {false};
        AnimationHelper.animateTextPop(view, new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) { ended[0] = true; }
        });
        // 600 ms of looper time is enough for both the height change and the text pop to reach
        // their ends.
        idleFor(600);
        assertEquals(40, view.getLayoutParams().height);
        // the animated properties are hidden (empty) names: nothing moves, the end is still told
        assertTrue(ended[0]);
        ViewVisibility.removeFromParent(view);
        // The second call finds no parent and is expected to do nothing rather than throw.
        ViewVisibility.removeFromParent(view);
        assertEquals(0, parent.getChildCount());
        ViewCache cache = new ViewCache();
        cache.putView("k", view);
        assertSame(view, cache.getView("k"));
        // After clear the test expects the cache to hold nothing, not even a view that is put in
        // later.
        cache.clear();
        cache.putView("k", view);
        assertNull(cache.getView("k"));
    }

    @Test
    public void runnablesRunOnMainOrWorkerAndRemovedOnesNever() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        // With false the runnable runs at once on the calling thread, which is the main thread
        // here; with true it is queued until the looper runs.
        MainHandler.postToMain(() -> ran.add("inline"), false);
        MainHandler.postToMain(() -> ran.add("posted"), true);
        Runnable removed = () -> ran.add("removed");
        MainHandler.postDelayedToMain(removed, 100);
        // Removing the runnable before the looper reaches it cancels the delayed post, so it is
        // still absent after 200 ms of idling.
        MainHandler.removeFromMain(removed);
        assertEquals(Collections.singletonList("inline"), ran);
        idleFor(200);
        assertEquals(Arrays.asList("inline", "posted"), ran);
        Thread main = Thread.currentThread();
        // Three counts: one from the worker post (only when it runs off the test thread), one from
        // the delayed worker post and one from the pool.
        CountDownLatch done = new CountDownLatch(3);
        MainHandler.postToWorker(() -> { if (Thread.currentThread() != main) done.countDown(); });
        Runnable removedFromWorker = () -> ran.add("removed");
        MainHandler.postDelayedToWorker(removedFromWorker, 50);
        MainHandler.removeFromWorker(removedFromWorker);
        MainHandler.postDelayedToWorker(done::countDown, 50);
        ThreadPoolManager.getInstance().getPool().execute(done::countDown);
        idleFor(100);
        assertTrue(done.await(Waits.SECONDS, TimeUnit.SECONDS));
        // Only inline and posted are recorded, so the runnable removed from the worker never ran.
        assertEquals(2, ran.size());
        // a runnable is let through: the app's ad config names no interceptor
        assertFalse(RunnableGuard.intercept(() -> { }));
    }

    @Test
    public void keyedLatchCountsEachKeyOnceAndThePoolPostsToItsLeastBusyThread() throws Exception {
        // Two distinct keys must be marked before waiters go free; marking key 1 again counts
        // once, so the 50 ms wait ends with false.
        KeyedCountDownLatch latch = new KeyedCountDownLatch(2);
        latch.markDone(1);
        latch.markDone(1);
        assertFalse(latch.awaitTimeout(50, TimeUnit.MILLISECONDS));
        latch.markDone(2);
        // Key 2 completes the set, so this returns without blocking.
        latch.await();
        HandlerPool pool = new HandlerPool();
        pool.startThreads();
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        // Holds one pool thread until release is counted down or Waits.SECONDS passes.
        pool.post(() -> awaitQuietly(release));
        pool.post(second::countDown);
        // the first thread is busy: the second runnable runs on the other one at once
        assertTrue(second.await(Waits.SECONDS, TimeUnit.SECONDS));
        // Frees the held thread so that it does not sit out the whole timeout.
        release.countDown();
        List<Integer> order = new CopyOnWriteArrayList<>();
        CountDownLatch all = new CountDownLatch(3);
        for (int n = 0; n < 3; n++) {
            // A copy of n, because the lambda may capture only an effectively final local.
            int index = n;
            SingleExecutor.execute(() -> { order.add(index); all.countDown(); });
        }
        assertTrue(all.await(Waits.SECONDS, TimeUnit.SECONDS));
        // The test expects the tasks to run in the order they were submitted.
        assertEquals(Arrays.asList(0, 1, 2), order);
    }

    /**
     * Waits without throwing; on interrupt it sets the thread's interrupt flag again so that the
     * interruption is not lost.
     */
    static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await(Waits.SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
