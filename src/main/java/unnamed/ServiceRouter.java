/*
 * Hands out service implementations from one shared router. Each getter first asks ARouter by
 * path. When that yields nothing, the private getProvider makes a built-in implementation,
 * initialises it with the application from appRouter, and caches it by type name, so later calls
 * get the same object. setAppRouter must run before the first fallback is made. The activate
 * service is built eagerly and bypasses the cache.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.activate.IActivateService;
import com.syvetor.business.router.app.AppRouterService;
import com.syvetor.business.router.app.IAppService;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ServiceRouter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed router
     * to other threads.
     */
    private static volatile ServiceRouter instance;
    public AppRouterService appRouter;
    /**
     * Keyed by ARouter path for routed providers, and by interface class name for built-in
     * fallbacks.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();
    private final IActivateService activateService = new ActivateServiceImpl();

    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }

        return instance;
    }

    public IAccountService getAccountService() {
        return getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}), IAccountService.class, AccountServiceImpl::new);
    }

    public IAppService getAppService() {
        // Has no fallback, so this returns null when the path is empty or ARouter yields nothing.
        return getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public IPushService getPushService() {
        // Falls back to a no-op implementation that only logs when no push provider is registered
        return getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}), IPushService.class, () -> new IPushService() {
            @Override
            public void attachActivity(Activity activity) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void initApplication(Application application) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void preInitApplication(Application application) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void detachActivity(Activity activity) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void showNotification(Context context, int id, PendingIntent pendingIntent, String title, String content, String subText, String ticker, int icon, String channelId, String channelName) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void start() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void stop() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void clear() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public String getPushId() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Returns an empty string rather than null, so callers need no null check.
                return "";
            }

            @Override
            public void setAlias(String alias) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void init(Context context) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void register(Application application) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void handleAction(String action) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public String getClientId() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return "";
            }

            @Override
            public void onUserInfoUpdated() {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    public IMainService getMainService() {
        return getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}), IMainService.class, MainServiceImpl::new);
    }

    /**
     * Returns the same eager instance each time; it is never placed in providerCache nor passed
     * through init.
     */
    public IActivateService getActivateService() {
        return activateService;
    }

    public ICocosService getCocosService() {
        return getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}), ICocosService.class, CocosServiceImpl::new);
    }

    /**
     * Returns null for an empty path. Otherwise it answers from the cache, or asks ARouter and
     * caches the result. A null navigation result is cached too, so that path returns null without
     * asking again. A thrown exception leaves the path uncached and returns null, so the next call
     * retries. The cast to T is unchecked, so a wrong type fails only where the caller uses it.
     */
    public <T extends IProvider> T getProvider(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            if (providerCache.containsKey(path)) {
                return (T) providerCache.get(path);
            } else {
                IProvider service = null;

                try {
                    service = (IProvider) ARouter.getInstance().build(path).navigation();
                    providerCache.put(path, service);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return (T) service;
            }
        }
    }

    // The ARouter paths are hidden (empty), so no provider is found there: the implementation at
    // hand is made once, started with the application and kept under its type.
    private synchronized <T extends IProvider> T getProvider(String path, Class<T> type, Callable<T> implementation) {
        // Lookup order is the routed provider by path, then a fallback already made for this type,
        // then a new one. The method is synchronized so two callers cannot both create and init a
        // fallback.
        T service = getProvider(path);
        if (service == null) {
            service = type.cast(providerCache.get(type.getName()));
        }
        if (service == null) {
            try {
                service = implementation.call();
            } catch (Exception e) {
                // A failing factory is rethrown unchecked, so these getters never return null.
                throw new IllegalStateException(e);
            }
            // getAppRouter() returns null until setAppRouter is called, and this line then throws.
            service.init(getAppRouter().getApplication());
            providerCache.put(type.getName(), service);
        }
        return service;
    }

    public AppRouterService getAppRouter() {
        return appRouter;
    }

    public void setAppRouter(AppRouterService appRouter) {
        this.appRouter = appRouter;
    }
}
