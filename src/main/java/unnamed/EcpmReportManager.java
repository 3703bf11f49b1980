/*
 * Sends each ad-loader event, and each request to replay cached results, to a fixed list of six
 * reporters. Whatever value a reporter returns is forwarded to ActivateHelper, tagged with that
 * reporter's id. A single instance is created lazily through a holder class, and its constructor
 * fills the list once, so the list order never changes. dispatchLoader and reportAll each submit
 * one CachedExecutor task per reporter. A result reaches ActivateHelper only when the reporter
 * invokes the callback built in reportTo or reportAllTo, so a reporter that returns without
 * calling back sends nothing for that event.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.deviceActivate.ActivateHelper;

import java.util.ArrayList;
import java.util.List;

public class EcpmReportManager implements EcpmReporting {
    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * guarantees it is built once even when several threads call at the same time.
     */
    private static class InstanceHolder {
        private static final EcpmReportManager INSTANCE = new EcpmReportManager();
    }

    /**
     * Filled only in the constructor and only iterated afterward; no method adds or removes
     * reporters.
     */
    private final List<EcpmReporter> listeners;

    private EcpmReportManager() {
        listeners = new ArrayList<>();
        // ArpuTracker comes from its own getInstance, while the other five reporters are new
        // objects created here. Because the manager is a singleton, it holds one instance of each,
        // and their in-memory totals last as long as the manager does.
        listeners.add(ArpuTracker.getInstance());
        listeners.add(new EcpmStatsRecorder());
        listeners.add(new TypeFiveEcpmReporter());
        listeners.add(new EcpmAdReporter());
        listeners.add(new AdShowCounter());
        listeners.add(new AdShowCountReporter());
    }

    public static EcpmReportManager getInstance() {
        long startTime = System.currentTimeMillis();
        EcpmReportManager instance = InstanceHolder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002108L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    @Override
    public void dispatchLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A null loader is dropped before any task is submitted, so reporters never receive null
        // through this path.
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002108L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        for (EcpmReporter reporter : listeners) {
            // Each reporter gets its own task, and all tasks share the same captured loader.
            CachedExecutor.execute(() -> {
                reportTo(reporter, adLoader);
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002108L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    private void reportTo(EcpmReporter reporter, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // The anonymous callback captures the reporter so that its getId value goes with the
        // result. ActivateHelper is called once for every onResult call the reporter makes.
        reporter.report(adLoader, new EcpmReporter.ReportCallback() {
            @Override
            public void onResult(String arpu) {
                long callbackStart = System.currentTimeMillis();
                ActivateHelper.getInstance().report(reporter.getId(), arpu);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1686041002108L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002108L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reportAll() {
        long startTime = System.currentTimeMillis();
        for (EcpmReporter reporter : listeners) {
            CachedExecutor.execute(() -> {
                reportAllTo(reporter);
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002108L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void reportAllTo(EcpmReporter reporter) {
        long startTime = System.currentTimeMillis();
        // Same forwarding as reportTo, but triggered from reportCached instead of from a loader
        // event.
        reporter.reportCached(new EcpmReporter.ReportCallback() {
            @Override
            public void onResult(String arpu) {
                long callbackStart = System.currentTimeMillis();
                ActivateHelper.getInstance().report(reporter.getId(), arpu);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1686041002108L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002108L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
