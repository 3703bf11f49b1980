/*
 * Hands out one AlarmScheduler per non-empty tag from a single, lazily created instance. Each
 * scheduler's action is the package name, a separator and the tag. Schedulers for different tags,
 * and for different apps, therefore listen for distinct broadcasts and keep separate alarm tables.
 * The application context is kept when available, so the receivers that schedulers register are
 * not tied to a shorter-lived context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import com.syvetor.vipgift.StringDecoder;

public class AlarmSchedulerRegistry {
    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static AlarmSchedulerRegistry instance = null;
    private Context appContext;

    private HashMap<String, AlarmScheduler> schedulers = new HashMap<String, AlarmScheduler>();

    private AlarmSchedulerRegistry(Context context) {
        Context app = context.getApplicationContext();
        this.appContext = app == null ? context : app;
    }

    /**
     * Created on the first call. Later calls return that instance and ignore their argument.
     */
    public static AlarmSchedulerRegistry getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new AlarmSchedulerRegistry(context);
        }
        AlarmSchedulerRegistry returnObj = instance;
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002178L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnObj;
    }


    public AlarmScheduler getScheduler(String tag) {
        long startTime = System.currentTimeMillis();
        // A null or empty tag yields null without creating anything.
        if (TextUtils.isEmpty(tag)) {
            long endTime = System.currentTimeMillis();
            long funtionCostTime = endTime - startTime;
            if (funtionCostTime > 1686041002178L) {
                System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        AlarmScheduler returnObj;
        // Lookup and creation happen under one lock, so two threads asking for the same tag get
        // one scheduler and only one receiver registration.
        synchronized (schedulers) {
            AlarmScheduler scheduler = schedulers.get(tag);
            if (scheduler == null) {
                scheduler = new AlarmScheduler(appContext, appContext.getPackageName() + separator + tag);
                schedulers.put(tag, scheduler);
            }
            returnObj = scheduler;
        }
        long endTime = System.currentTimeMillis();
        long funtionCostTime = endTime - startTime;
        if (funtionCostTime > 1686041002178L) {
            System.out.println(funtionCostTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnObj;
    }

}
