/*
 * Runs a periodic reporting job on alarm id 4 of a scheduler obtained from the registry for a
 * fixed tag. start arms it as a repeating alarm that wakes the device, first firing after DELAY_MS
 * and then every INTERVAL_MS. Each firing flushes EcpmReportManager, sends one JSON event with an
 * empty object through AdStatisticsReporter, calls init and logs a timestamped line. Logging goes
 * to Logcat only in debug mode, and to a file writer only when the core parameters enable it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

public class ReportScheduler {
    private static AlarmScheduler scheduler;
    private static Timer timer;
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    //5分钟
    private static final int DELAY_MS = 1000 * 60 * 5;
    //间隔25分钟
    private static final int INTERVAL_MS = 1000 * 60 * 25;

    public static void start() {
        long startTime = System.currentTimeMillis();
        // Calling start again cancels the running alarm before re-arming it, so the first firing
        // moves to DELAY_MS from now. The scheduler is fetched only once and kept in the static
        // field.
        if (scheduler != null) {
            scheduler.cancel(4);
        } else {
            scheduler = AlarmSchedulerRegistry.getInstance(AdCoreManager.getApplication())
                    .getScheduler(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        String msg = getTimestamp() + StringDecoder.decode(new byte[]{}, new byte[]{});
        log(msg);
        // 5 × 60,000 = 300,000 ms and 25 × 60,000 = 1,500,000 ms. Both fit easily in an int and
        // widen to long here.
        scheduler.scheduleRepeating(4, DELAY_MS, INTERVAL_MS, true, new AlarmScheduler.AlarmListener() {
            @Override
            public void onAlarm(int id) {
                long startTime = System.currentTimeMillis();
                Application application = AdCoreManager.getApplication();
                // Without an application nothing is reported, but the firing is still logged.
                if (application != null) {
                    EcpmReportManager.getInstance().reportAll();
                    JSONObject jsonObject = new JSONObject();
                    AdStatisticsReporter.reportJson(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                    init(application);
                }
                String msg = getTimestamp() + StringDecoder.decode(new byte[]{}, new byte[]{});
                log(msg);
                long endTime = System.currentTimeMillis();
                long funtionCostTime = endTime - startTime;
                if (funtionCostTime > 1686041002179L) {
                    System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002179L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    private static void log(String msg) {
        long startTime = System.currentTimeMillis();
        if (AdCoreManager.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
        }
        // Missing parameters count as file logging turned off.
        boolean writeLogFile = AdCoreManager.getParams() != null ? AdCoreManager.getParams().isWriteLogFile() : false;
        if (writeLogFile) {
            AppLog.createWriter(TAG).append(msg);
        }
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002179L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does no work besides the timing check, so the call from each alarm firing has no other
     * effect.
     */
    private static void init(final Context context) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002179L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    public static String getTimestamp() {
        long startTime = System.currentTimeMillis();
        Date d = new Date();
        // A new formatter per call, using the default locale and time zone, avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String timestamp = sdf.format(d);
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002179L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return timestamp;
    }
}
