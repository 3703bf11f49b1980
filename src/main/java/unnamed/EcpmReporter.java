/*
 * Each reporter is fed an AdLoader, or asked for its cached value, and answers asynchronously
 * through ReportCallback; getId tells the reporters apart.
 */
package unnamed;

import com.polestar.core.adcore.ad.loader.AdLoader;

/**
 * One of the eCPM reports: fed each shown ad's loader, it answers a value to report under its id.
 */
public interface EcpmReporter {

    void report(AdLoader adLoader, ReportCallback callback);

    void reportCached(ReportCallback callback);

    int getId();

    interface ReportCallback {
        void onResult(String value);
    }
}
