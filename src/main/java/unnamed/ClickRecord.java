/*
 * Stores one ad click that is waiting for its app to be installed: the package name, the click
 * time in epoch milliseconds, and the ad statistics as a JSON string. InstallWatcher builds one
 * per click and keeps them in a map keyed by package name. It persists that map with Gson and
 * drops a record once it has expired or its app has been installed.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ClickRecord {

    /**
     * adAppPackageName and clickTime are the JSON keys written to and read back from storage, so
     * renaming them would make stored records load with a null package name and a zero click time.
     */
    @SerializedName("adAppPackageName")
    private String packageName;
    @SerializedName("clickTime")
    private long clickTime;
    /**
     * Without an annotation, Gson uses the field name statisticsJson as the key. The value is the
     * bean already encoded as JSON, so it is stored as a nested string rather than an object.
     */
    private String statisticsJson;

    public String getPackageName() {
        long startTime = System.currentTimeMillis();
        String packageName = this.packageName;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        long startTime = System.currentTimeMillis();
        this.packageName = packageName;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    public long getClickTime() {
        long startTime = System.currentTimeMillis();
        long clickTime = this.clickTime;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        long startTime = System.currentTimeMillis();
        this.clickTime = clickTime;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    public String getStatisticsJson() {
        long startTime = System.currentTimeMillis();
        String statisticsJson = this.statisticsJson;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return statisticsJson;
    }

    public void setStatisticsJson(String statisticsJson) {
        long startTime = System.currentTimeMillis();
        this.statisticsJson = statisticsJson;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Compares against the wall clock, so changing the device clock moves expiry. A click at
     * 1,000,000 ms expires from 260,200,000 ms on, that is 1,000,000 plus 259,200,000. A click
     * time of zero, which Gson leaves when the key is missing, makes the record expire at once.
     * The int product 259,200,000 is below the int limit, so it does not overflow.
     */
    public boolean isExpired() {
        long startTime = System.currentTimeMillis();
        // A record expires three days after the click.
        boolean expired = System.currentTimeMillis() - clickTime >= 3 * 24 * 60 * 60 * 1000;
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return expired;
    }

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // Only the package name and click time go into the text, so the debug log of the pending
        // map in InstallWatcher prints no statistics JSON.
        String str = com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + packageName + '\'' +
                com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + clickTime +
                '}';
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1686041001996L) {
            System.out.println((endTime-startTime) + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return str;
    }
}
