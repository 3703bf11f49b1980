/*
 * Watches for apps to be installed after their ad was clicked, and reports each install once.
 * addInstall turns an AdInstallInfo into a ClickRecord in a map keyed by package name and
 * schedules a check on a single handler thread. Each check drops records older than three days,
 * reports records whose app is now installed with the install flag set, rewrites the stored map on
 * another thread, and repeats every minute while records remain. The map is loaded from MMKV when
 * the singleton is first created, and startMonitoring resumes checking for those loaded records.
 * Both entry points do nothing while AdCoreManager has install checking turned off.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.polestar.core.adcore.core.AdCoreManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallWatcher {
    private static final String logTag = com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
    private static final String pendingKey = com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
    private static final String storeKey = com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
    private WorkerThread worker;
    /**
     * A concurrent map, because it is filled on the caller's thread, read and pruned on the worker
     * thread, and serialized on an executor thread. It keeps one record per package, so a newer
     * click for the same package replaces the older one. ConcurrentHashMap rejects null keys and
     * values.
     */
    private final Map<String, ClickRecord> pendingInstalls = new ConcurrentHashMap<>();
    private final MMKV store = MmkvUtils.openMmkv(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));

    private InstallWatcher() {
        // Runs once, during the first getInstance call. A missing or empty stored string leaves
        // the map empty.
        String json = store.decodeString(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(json)) {
            Map<String, ClickRecord> pending;
            try {
                // The TypeToken keeps the generic type, so Gson builds ClickRecord values instead
                // of plain maps.
                pending = GsonUtils.fromJson(json, new TypeToken<Map<String, ClickRecord>>() {
                }.getType());
            } catch (RuntimeException e) {
                // the store's id and key are hidden (empty) and shared: another store's JSON is no click record
                pending = null;
            }
            if (pending != null) {
                pendingInstalls.putAll(pending);
            }
        }
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization makes that happen only once, even across threads.
     */
    private static class InstanceHolder {
        private static final InstallWatcher instance = new InstallWatcher();
    }

    public static InstallWatcher getInstance() {
        long startTime = System.currentTimeMillis();
        InstallWatcher watcher = InstanceHolder.instance;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001997L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return watcher;
    }

    /**
     * Resumes checks for records loaded from storage. With none loaded, it returns before any
     * thread is started, and the first addInstall starts the thread instead.
     */
    public void startMonitoring() {
        long startTime = System.currentTimeMillis();
        if (!AdCoreManager.getInstance().isInstallCheckEnabled()) {
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001997L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (pendingInstalls.isEmpty()) {
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001997L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return;
        }
        scheduleCheck();
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001997L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Ignores the call when install checking is off or the info is null. Because create returns
     * null for unusable beans, its result can be passed straight in.
     */
    public void addInstall(AdInstallInfo installInfo) {
        long startTime = System.currentTimeMillis();
        if (!AdCoreManager.getInstance().isInstallCheckEnabled()) {
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001997L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (installInfo == null) {
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001997L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return;
        }
        saveRecord(installInfo);
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001997L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Skips apps that are already installed at click time, so only installs made after the click
     * are reported. The record is not saved to storage here; the immediate check posted by
     * scheduleCheck ends with persistAsync, and that is what saves it.
     */
    private void saveRecord(AdInstallInfo installInfo) {
        long startTime = System.currentTimeMillis();
        ClickRecord clickRecord = new ClickRecord();
        String packageName = installInfo.getPackageName();
        if (AppUtils.isAppInstalled(packageName)) {
            AppLog.info(logTag, packageName + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001997L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return;
        }
        clickRecord.setPackageName(packageName);
        clickRecord.setClickTime(installInfo.getTimestamp());
        // The bean is kept as JSON so it survives the MMKV round trip and can be rebuilt as a new
        // StatisticsAdBean when the install is seen.
        clickRecord.setStatisticsJson(GsonUtils.toJson(installInfo.statisticsBean));
        pendingInstalls.put(packageName, clickRecord);
        scheduleCheck();
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001997L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void scheduleCheck() {
        long startTime = System.currentTimeMillis();
        // The worker is created and started on first use and then kept for the life of the
        // singleton; later calls only post work to it.
        if (worker == null) {
            worker = new WorkerThread(() -> {
                        checkInstalled();
                    }
            );
            worker.startThread();
        }
        if (!pendingInstalls.isEmpty()) {
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            // A zero delay replaces any pending one-minute retry with an immediate check, because
            // scheduleTask clears the queue first.
            worker.scheduleTask(0);
        }
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001997L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs only on the worker thread, so two checks never overlap. Example: with record a expired,
     * record b installed and record c not yet installed, a is dropped without a report, b is
     * reported and dropped, and c stays, with another check sixty seconds later.
     */
    private void checkInstalled() {
        long startTime = System.currentTimeMillis();
        if (pendingInstalls.isEmpty()) {
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001997L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return;
        }

        AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        if (AdCoreManager.isDebug()) {
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + pendingInstalls);
        }
        // Removal waits until after the loop. A record that addInstall adds meanwhile may or may
        // not be visited, because the ConcurrentHashMap iterator is weakly consistent; if it is
        // missed, the next check picks it up.
        Iterator<String> iterator = pendingInstalls.keySet().iterator();
        List<String> expiredKeys = new ArrayList<>();

        while (iterator.hasNext()) {
            String packageName = iterator.next();
            ClickRecord clickRecord = pendingInstalls.get(packageName);
            // Expiry is tested first, so an app installed more than three days after its click is
            // dropped without a report.
            if (clickRecord.isExpired()) {
                AppLog.info(logTag, packageName + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                expiredKeys.add(packageName);
                continue;
            }

            if (AppUtils.isAppInstalled(packageName)) {
                AppLog.info(logTag, packageName + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                // A record with no statistics JSON is still removed once its app is installed, but
                // nothing is reported for it.
                String statJson = pendingInstalls.get(packageName).getStatisticsJson();
                if (statJson != null) {
                    StatisticsAdBean bean = GsonUtils.fromJson(statJson, StatisticsAdBean.class);
                    // The rebuilt bean is a fresh object, so setting the install flag affects only
                    // this report.
                    bean.setInstall(true);
                    AdStatisticsReporter.reportAdClickDetail(bean);
                }
                expiredKeys.add(packageName);
            } else {
                AppLog.info(logTag, packageName + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
        }

        for (String key : expiredKeys) {
            pendingInstalls.remove(key);
        }
        // The map is saved after every check, even when nothing was removed, so storage follows
        // the map once removals happen.
        persistAsync();
        if (!pendingInstalls.isEmpty()) {
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            // Check again in a minute while installs are still pending.
            worker.scheduleTask(60 * 1000);
        } else {
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001997L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void persistAsync() {
        long startTime = System.currentTimeMillis();
        // The map is serialized when the executor runs the task, not at submission, so the stored
        // JSON reflects the map at that later moment, including any records added in between.
        CachedExecutor.getInstance().submitTask(() -> persist());
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001997L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void persist() {
        long startTime = System.currentTimeMillis();
        // The whole map is rewritten as one JSON string. An empty map is stored as an empty JSON
        // object rather than removed, and it loads back as an empty map.
        store.encode(storeKey, GsonUtils.toJson(pendingInstalls));
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001997L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A handler thread that runs one fixed task and keeps at most one posting of it queued.
     */
    private static class WorkerThread extends HandlerThread {
        private Handler handler;
        private final Runnable task;

        public WorkerThread(Runnable runnable) {
            super(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            this.task = runnable;
        }

        private void startThread() {
            long startTime = System.currentTimeMillis();
            // getLooper blocks until the started thread has prepared its looper, so the handler is
            // ready when this returns. scheduleTask uses the handler, so it must only be called
            // after this.
            this.start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001997L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
        }

        private void scheduleTask(long delay) {
            long startTime = System.currentTimeMillis();
            // Clearing every callback and message first means a new schedule cancels the previous
            // one instead of adding a second run.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001997L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
        }
    }
}
