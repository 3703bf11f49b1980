/*
 * Acts as the single process-wide entry point for statistics. Events pass through a filter and,
 * unless filtered out, go to a StatScheduler built around a StatCacheNetController. setFilter
 * installs the filter and registers activity lifecycle callbacks that count started activities.
 * Pending stats are flushed whenever that count drops to zero, which happens when the app leaves
 * the foreground. setFilter must be called before enqueueStat, because enqueueStat reads the
 * filter without a null check.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.polestar.core.base.services.IModuleSceneAdService;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.statistics.cache.net.StatCacheNetController;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public final class StatManager implements StatSink {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile StatManager instance;
    private final StatSink delegate;
    private com.polestar.core.statistics.support.StatFilter filter;

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static StatManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatManager.class) {
                if (instance == null) {
                    instance = new StatManager(context);
                }
            }
        }
        return instance;
    }

    private StatManager(Context context) {
        delegate = new StatScheduler(new StatCacheNetController(context));
    }

    public void setFilter(com.polestar.core.statistics.support.StatFilter filter) {
        this.filter = filter;
        IModuleSceneAdService service = ServiceLoader.get(IModuleSceneAdService.class);
        service.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Incremented on each start and decremented on each stop; lifecycle callbacks run on
            // the main thread, so the counter needs no synchronization.
            private int startedCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                notifyIfIdle();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            // Flushes pending stats once no activity is started anymore.
            private void notifyIfIdle() {
                if (startedCount > 0) {
                    return;
                }
                flush();
            }
        });
    }

    @Override
    public void enqueueStat(String eventName, JSONObject event) {
        // Filtered events are only logged and never reach the delegate.
        if (!filter.shouldFilter(eventName, event)) {
            delegate.enqueueStat(eventName, event);
        } else {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void flush() {
        // Forwards straight to the scheduler, which requests an upload at once instead of waiting
        // for its delayed run.
        delegate.flush();
    }
}
