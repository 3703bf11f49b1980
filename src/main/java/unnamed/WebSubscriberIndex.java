/*
 * Precomputed EventBus subscriber index for the web view screens. CommonWebViewActivity handles
 * AccountChangeEvent, and CommonWebViewFragment handles both AccountChangeEvent and PushEvent.
 * Each handler runs on the main thread, and none is sticky because the three-argument constructor
 * is used. The static block fills a shared class-keyed map once at class load, after which
 * getSubscriberInfo only reads it.
 */
package unnamed;

import com.syvetor.business.push.PushEvent;
import com.syvetor.business.router.account.AccountChangeEvent;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class WebSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // The array length must match the number of handlers filled in, or an unfilled slot stays
        // null.
        SubscriberMethodInfo[] subscriberMethodInfos1 = new SubscriberMethodInfo[1];

        subscriberMethodInfos1[0] = new SubscriberMethodInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                AccountChangeEvent.class, ThreadMode.MAIN
        );
        register(new SimpleSubscriberInfo(
                CommonWebViewActivity.class,
                true,
                subscriberMethodInfos1
        ));


        // A separate array is needed because each SimpleSubscriberInfo holds its own handler list,
        // here for the fragment.
        SubscriberMethodInfo[] subscriberMethodInfos0 = new SubscriberMethodInfo[2];
        subscriberMethodInfos0[0] = new SubscriberMethodInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                AccountChangeEvent.class, ThreadMode.MAIN
        );
        subscriberMethodInfos0[1] = new SubscriberMethodInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                PushEvent.class, ThreadMode.MAIN
        );
        register(new SimpleSubscriberInfo(
                CommonWebViewFragment.class,
                true,
                subscriberMethodInfos0
        ));
    }

    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not registered above, so this index supplies no handlers for
        // it.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
