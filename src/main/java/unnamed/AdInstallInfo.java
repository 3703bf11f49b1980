/*
 * Wraps an ad statistics bean together with its app package name and the time it was created, for
 * handing to InstallWatcher. The private constructor means create is the only way to build one,
 * and it refuses beans without a package name, so every instance holds a non-empty package name.
 * InstallWatcher reads the package name and timestamp through the getters and serializes the
 * public bean to JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdInstallInfo {
    private final long timestamp;
    private final String packageName;
    /**
     * Left public so InstallWatcher can serialize it directly; once the app is installed, that
     * JSON is rebuilt into a new bean for the install report.
     */
    public final StatisticsAdBean statisticsBean;

    /**
     * Returns null instead of throwing when the bean is null or its package name is null or empty
     * (TextUtils.isEmpty covers both), so callers must handle a null result;
     * InstallWatcher.addInstall ignores null.
     */
    public static AdInstallInfo create(StatisticsAdBean statisticsBean) {
        long startTime = System.currentTimeMillis();
        if (statisticsBean == null) {
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001996L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if (TextUtils.isEmpty(statisticsBean.getAdAppPackageName())) {
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041001996L) {
                System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // The timestamp is taken at creation in epoch milliseconds and later becomes the click
        // time from which the three-day expiry is counted.
        AdInstallInfo installInfo = new AdInstallInfo(statisticsBean, System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return installInfo;
    }

    private AdInstallInfo(StatisticsAdBean statisticsBean, long timestamp) {
        this.timestamp = timestamp;
        // The package name is read from the bean only here, so getPackageName returns this copy
        // even if the bean changes later.
        this.packageName = statisticsBean.getAdAppPackageName();
        this.statisticsBean = statisticsBean;
    }

    public String getPackageName() {
        long startTime = System.currentTimeMillis();
        String packageName = this.packageName;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return packageName;
    }

    public long getTimestamp() {
        long startTime = System.currentTimeMillis();
        long timestamp = this.timestamp;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return timestamp;
    }
}
