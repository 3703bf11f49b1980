/*
 * Keeps at most one cached ad loader per ad ID and starts loads through AdWorker, capping how many
 * run at once. loadAd skips an ID that already has a fresh loader or an active request, and queues
 * the request instead when five are active. On success or failure the listener drops that ID from
 * the active set, starts the next queued request with the current activity, then calls refresh.
 * refresh reloads expired loaders once the active set and queue are both empty and cacheDuration
 * has passed since its last pass. Callers read a loader with getLoader or remove it with
 * takeLoader, and releaseLoader drops one only if it is still the cached instance.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载器。
 * 预加载完成后，调用takeLoader(adId)取出loader使用
 */
public class AdPreloader {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Cap on active requests: a loadAd call that finds this many or more in the set queues its
     * request in pendingRequests instead of starting it.
     */
    private static final int MAX_REQUESTS = 5;
    /**
     * Static, so setCacheDuration changes the lifetime that isExpired and refresh use from then
     * on; the default of 45 minutes is 2,700,000 ms.
     */
    private static long cacheDuration = TimeUnit.MINUTES.toMillis(45); //广告缓存有效时间
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static AdPreloader instance;

    /**
     * 记录加载过的loaders
     */
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /**
     * 加载的时间
     */
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    /**
     * 由读写锁保护的请求集
     */
    private volatile Set<SceneAdRequest> requests = new HashSet<>();
    /**
     * Time of refresh's last reload pass. It starts at 0, so with the default duration the first
     * refresh that finds no active or queued requests passes the interval check.
     */
    private volatile long lastCheckTime;

    /**
     * 管理请求集的读写锁
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * FIFO queue of requests deferred because the active set was full; loadNextPending takes one
     * per finished load. Duplicates are not filtered here, but loadAd's checks run again when each
     * one is taken.
     */
    private Queue<SceneAdRequest> pendingRequests = new LinkedBlockingQueue<>();
    private AdPreloader() {
    }

    /**
     * Creates the single instance lazily, locking on the class only while it is still null.
     */
    public static AdPreloader getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * 设置缓存时间，时间超过这个时间 重新在请求广告
     */
    public void setCacheDuration(int minutes) {
        // Takes minutes, e.g. 30 becomes 1,800,000 ms. isExpired compares against the current
        // value on every call, so loaders already cached are judged by the new duration too.
        long startTime = System.currentTimeMillis();
        cacheDuration = TimeUnit.MINUTES.toMillis(minutes);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An ID with no recorded load time counts as expired. Otherwise it expires once its age
     * reaches cacheDuration: loaded at time t with 45 minutes, it is fresh until t + 2,699,999 ms.
     */
    private boolean isExpired(String adId) {
        long startTime = System.currentTimeMillis();
        Long loadTime = loadTimes.get(adId);
        boolean result = loadTime == null || (System.currentTimeMillis() - loadTime) >= cacheDuration;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Matches by ad ID, not by request object, under the read lock, so two SceneAdRequest objects
     * with the same ID count as one active load. Every stored request needs a non-null ID for the
     * equals call.
     */
    private boolean hasRequest(SceneAdRequest adRequest) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        lock.readLock().lock();
        try {
            for (SceneAdRequest request : requests) {
                if (request.getAdId().equals(adRequest.getAdId())) {
                    result = true;
                    break;
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The write lock keeps additions apart from readers. Requests that share an ID are kept out by
     * loadAd's hasRequest check, not here.
     */
    private void addRequest(SceneAdRequest adRequest) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            requests.add(adRequest);
        } finally {
            lock.writeLock().unlock();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Matches are collected first and removed after the loop, because removing from a HashSet
     * during a for-each over it throws ConcurrentModificationException. Every request with this ID
     * leaves the set at once.
     */
    private void removeRequests(String adId) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            List<SceneAdRequest> itemsToRemove = new ArrayList<>();
            for (SceneAdRequest request : requests) {
                if (request.getAdId().equals(adId)) {
                    itemsToRemove.add(request);
                }
            }
            requests.removeAll(itemsToRemove);
        } finally {
            lock.writeLock().unlock();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 加载广告
     */
    public void load(final Activity activity, final SceneAdRequest adRequest) {
        // Default entry point, which never forces the cache; loadAll, loadNextPending and refresh
        // all go through here.
        long startTime = System.currentTimeMillis();
        loadAd(activity, adRequest, false);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 加载广告
     *
     * @param forceCache 强制获取缓存
     */
    public void loadAd(final Activity activity, final SceneAdRequest adRequest, boolean forceCache) {
        long startTime = System.currentTimeMillis();
        // Without a live activity nothing is recorded or queued; the call is only logged and
        // returns.
        if (activity == null || activity.getApplicationContext() == null) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1686041001957L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // adRequest must be non-null; its ID keys every map and check below.
        final String adId = adRequest.getAdId();
        // A fresh cached loader ends the call. An expired one falls through to a reload, and its
        // map entry is replaced only when the new load succeeds.
        if (loaders.get(adId) != null && !isExpired(adId)) {
            AppLog.verbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1686041001957L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return; // Already loaded
        }
        if (hasRequest(adRequest)) {
            AppLog.verbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1686041001957L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return; // Already in the queue
        }
        // Size is read here without the lock. For example, with five IDs active a sixth is queued,
        // and loadNextPending starts it when one of the five finishes.
        if (requests.size() >= MAX_REQUESTS) {
            enqueue(adRequest);
            AppLog.verbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1686041001957L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return; // Wait for other requests to finish
        }
        AppLog.verbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
        // Caching is always enabled; forceCache comes from the caller and is false on every path
        // that goes through load.
        AdWorkerParams workerParams = new AdWorkerParams();
        workerParams.setUseCache(true);
        workerParams.setForceCache(forceCache);
        final AdWorker worker = new AdWorker(activity, adRequest, workerParams);
        worker.b(new AdEventLogListener() {
            // A null loader still clears the request and advances the queue, so one empty result
            // does not stall later IDs.
            @Override
            public void onAdLoaded() {
                long loadAdStartTime = System.currentTimeMillis();
                AdLoader loader = worker.L();
                if (loader != null) {
                    // Stores the loader's cache form with a new timestamp, which restarts its
                    // expiry window and replaces any expired loader for this ID.
                    loaders.put(adId, loader.toCache());
                    loadTimes.put(adId, System.currentTimeMillis());
                    AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
                }
                // The order matters. The finished ID leaves the active set before loadNextPending
                // starts the next queued request, so that request finds a free slot. refresh runs
                // last, when the set and the queue may both be empty.
                removeRequests(adId);
                loadNextPending();
                refresh();
                long loadAdElapsedTime = System.currentTimeMillis() - loadAdStartTime;
                if (loadAdElapsedTime > 1686041001956L) {
                    System.out.println(loadAdElapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onAdFailed(String message) {
                long loadAdStartTime = System.currentTimeMillis();
                // Failure frees the slot the same way success does, but leaves any older cached
                // loader and its load time as they were.
                removeRequests(adId);
                loadNextPending();
                AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
                refresh();
                long loadAdElapsedTime = System.currentTimeMillis() - loadAdStartTime;
                if (loadAdElapsedTime > 1686041001956L) {
                    System.out.println(loadAdElapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Marked active so that repeated loadAd calls for this ID stop at the hasRequest check
        // until one of the callbacks removes it.
        addRequest(adRequest);  // Add to the set
        worker.z();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void enqueue(SceneAdRequest adRequest) {
        long startTime = System.currentTimeMillis();
        // The queue has no bound, so add never blocks or rejects the request.
        pendingRequests.add(adRequest);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    private void loadNextPending() {
        long startTime = System.currentTimeMillis();
        // A queued request is taken only when a current activity exists; otherwise the queue stays
        // as it is until a later callback. A polled request with an empty ID is dropped. The taken
        // request goes through load, so it can be queued again if the set is still full.
        Activity activity = AdCoreManager.getCurrentActivity();
        if (activity != null) {
            SceneAdRequest nextAdRequest = pendingRequests.poll();
            if (nextAdRequest != null && !TextUtils.isEmpty(nextAdRequest.getAdId())) {
                load(activity, nextAdRequest);
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 加载所有广告
     */
    public void loadAll(final Activity activity, final List<String> adIds) {
        // Builds a new request for each ID and loads them in list order; once five loads are
        // active, the rest are queued. A null or empty list does nothing.
        long startTime = System.currentTimeMillis();
        if (adIds != null && !adIds.isEmpty()) {
            for (String adId : adIds) {
                load(activity, new SceneAdRequest(adId));
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取复用的loader
     */
    public AdLoader getLoader(String adId) {
        // Returns the cached loader only while it is fresh. An expired loader stays in the map but
        // reads as null, until refresh or a later load replaces it.
        long startTime = System.currentTimeMillis();
        AdLoader loader = loaders.get(adId);
        AdLoader result;
        if (loader != null) {
            if (!isExpired(adId)) {
                result = loader;
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 取出复用的loader
     */
    public AdLoader takeLoader(String adId) {
        // A null ID gives null. Only a fresh loader is removed and returned; after that, loadAd
        // for this ID starts a new load because loaders has no entry for it.
        long startTime = System.currentTimeMillis();
        if (adId == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1686041001957L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if (getLoader(adId) != null) {
            AdLoader result = loaders.remove(adId);
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1686041001957L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    public void releaseLoader(String adId, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Compared by identity, so a loader that a newer load has already replaced in the map is
        // left in place.
        if (loaders.get(adId) == adLoader) {
            loaders.remove(adId);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 重新加载过期的广告
     */
    private void refresh() {
        long startTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        // Runs at most once per cacheDuration, and only when no request is active or queued.
        if ((currentTime - lastCheckTime) >= cacheDuration && requests.size() == 0 && pendingRequests.size() == 0) {
            AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            lastCheckTime = currentTime;
            // Iterating a ConcurrentHashMap key view stays valid while the loads below change the
            // map. Each expired loader's own request is reloaded through load; after five have
            // started, the rest are queued, and each entry stays until its new load succeeds.
            for (String adId : loaders.keySet()) {
                if (loaders.get(adId) == null || isExpired(adId)) {
                    Activity activity = AdCoreManager.getCurrentActivity();
                    if (activity != null) {
                        AdLoader loader = loaders.get(adId);
                        if (loader != null) {
                            SceneAdRequest adRequest = loader.getSceneAdRequest();
                            load(activity, adRequest);
                        }
                    }
                }
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
