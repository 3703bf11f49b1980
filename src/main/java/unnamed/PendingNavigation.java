/*
 * Process-wide holder for one pending callback and one pending route, where a route is a string
 * plus a target class extending CommonBase. Values are stored with the set methods and handed out
 * once by the take methods, which return the value and clear the slot. A second set before a take
 * replaces the earlier value, and a take with nothing stored returns null. The singleton is
 * created lazily through double-checked locking.
 */
package unnamed;

import android.util.Pair;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.common.CommonBase;

public class PendingNavigation {
    private static volatile PendingNavigation instance;
    private PendingCallback pendingCallback;
    private Pair<String, Class<? extends CommonBase>> pendingRoute;

    /**
     * The volatile instance field together with the second null check inside the class lock means
     * that concurrent first calls build only one instance.
     */
    public static PendingNavigation getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PendingNavigation.class) {
                try {
                    if (PendingNavigation.instance == null) {
                        PendingNavigation.instance = new PendingNavigation();
                    }
                }
                catch (Throwable e) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1686041002122L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw e;
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002122L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return PendingNavigation.instance;
    }

    public void setPendingCallback(PendingCallback callback) {
        long startTime = System.currentTimeMillis();
        this.pendingCallback = callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002122L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Clearing the slot after reading means a stored callback is returned to at most one caller;
     * later calls get null until setPendingCallback runs again.
     */
    public PendingCallback takePendingCallback() {
        long startTime = System.currentTimeMillis();
        PendingCallback callback = this.pendingCallback;
        this.pendingCallback = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002122L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return callback;
    }

    /**
     * The route and class are wrapped in a new Pair, replacing any route that has not yet been
     * taken.
     */
    public void setPendingRoute(String route, Class<? extends CommonBase> targetClass) {
        long startTime = System.currentTimeMillis();
        this.pendingRoute = new Pair<>(route, targetClass);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002122L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Like takePendingCallback, this consumes the stored pair; the next call returns null unless a
     * new route has been set.
     */
    public Pair<String, Class<? extends CommonBase>> takePendingRoute() {
        long startTime = System.currentTimeMillis();
        Pair route = this.pendingRoute;
        this.pendingRoute = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002122L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return route;
    }
}
