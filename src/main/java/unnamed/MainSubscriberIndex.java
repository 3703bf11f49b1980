/*
 * Precomputed EventBus subscriber index describing MainActivity's event handlers, so EventBus can
 * find them from this table instead of scanning the class. The static block fills a shared map
 * once at class load, and getSubscriberInfo only reads it. MainActivity handles five event types,
 * all on the main thread. These include the RewardEvent that RewardVideoLoader posts.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MainSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        SubscriberMethodInfo[] mainActivityMethods = new SubscriberMethodInfo[5];
        mainActivityMethods[0] = new SubscriberMethodInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                LaunchStatusEvent.class, ThreadMode.MAIN
        );
        mainActivityMethods[1] = new SubscriberMethodInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StickyRefreshEvent.class, ThreadMode.MAIN, 0, true
        );
        mainActivityMethods[2] = new SubscriberMethodInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                UserInfoEvent.class, ThreadMode.MAIN
        );
        mainActivityMethods[3] = new SubscriberMethodInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                HomeRefreshEvent.class, ThreadMode.MAIN
        );
        mainActivityMethods[4] = new SubscriberMethodInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                RewardEvent.class, ThreadMode.MAIN
        );
        register(new SimpleSubscriberInfo(
                MainActivity.class,
                true,
                mainActivityMethods
        ));
    }

    private static void register(SubscriberInfo info) {
        // The map is keyed by subscriber class, so registering the same class twice keeps only the
        // later info.
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class without an entry gets null, which tells EventBus this index holds nothing for
        // it.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
