package com.polestar.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.polestar.core.adcore.ad.controller.AdControllerManager;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.data.b;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.adcore.core.bean.a;
import com.polestar.core.base.common.ad.SceneAdRequest;
import com.polestar.core.gdtcore.GDTSource;
import com.polestar.core.sigmobcore.SigmobSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad core's ad worker of one ad position: it keeps the app's listener and the loaders of the
 * position and runs them in order: z() makes the loaders from the position's config (AdConfigManager), one per
 * config item through the item's network plug-in, or takes the ones given (setLoaders), loads the first, and a
 * failing one hands on to the next (AdLoader.loadNext); the loader whose ad loads settles the position's bidding
 * (AdLoader.settleBidding); a(Activity) shows the loaded one. relay is the listener the
 * loaders report to; it hands their callbacks on to the app's listener. Without loaders the load fails.
 */
public class AdWorker {
    private static final String TAG = "AdWorker";
    private static final String BAIDU = "Baidu";
    private static final String GDT = "GDT";
    private static final String SIGMOB = "Sigmob";
    private static final String KUAISHOU = "KuaiShou";
    private static final String CSJ = "CSJ";
    /**
     * The network plug-ins, known by class name as a plug-in host knows them: a config item's source name, its
     * plug-in's loader factory and the factory's static method (Context, AdSource, PositionConfigItem, IAdListener,
     * AdWorkerParams, String ad id) that gives the loader of the item's ad type, or null.
     */
    private static final String[][] PLUGINS = {
            {BAIDU, "unnamed.AdLoaderFactory2", "createLoader"},
            {GDT, "unnamed.AdWorkerFactory", "createAdWorker"},
            {SIGMOB, "unnamed.AdLoaderFactory5", "createAdLoader"},
            {KUAISHOU, "unnamed.AdLoaderFactory4", "createLoader"},
            {CSJ, "unnamed.AdLoaderFactory3", "createLoader"},
    };

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private IAdListener listener;
    private final List<AdLoader> loaders = new ArrayList<>();
    /** Whether the bidding of this load was settled (when its ad loaded). */
    private boolean settled;

    private final IAdListener2 relay = new IAdListener2() {
        @Override
        public void onAdLoaded() {
            AdLoader loaded = L();
            if (loaded != null && !settled) {
                settled = true;
                loaded.settleBidding(loaders);
            }
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            if (listener != null) {
                listener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdClicked() {
            AdLoader clicked = L();
            if (clicked != null) {
                unnamed.InstallWatcher.getInstance().addInstall(unnamed.AdInstallInfo.create(clicked.getStatisticsAdBean()));
            }
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(errorInfo);
            } else if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onStimulateFail(errorInfo);
            }
        }

        @Override
        public void onAdExtraReward(a rewardInfo) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdExtraReward(rewardInfo);
            }
        }
    };

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    /** The loaders of the position, in the order they are tried. */
    public void setLoaders(List<AdLoader> loaders) {
        this.loaders.clear();
        this.loaders.addAll(loaders);
        for (int index = 0; index < loaders.size(); index++) {
            AdLoader loader = loaders.get(index);
            loader.setSceneAdRequest(request);
            loader.setNextLoader(index + 1 < loaders.size() ? loaders.get(index + 1) : null);
        }
    }

    /** Sets the app's listener. */
    public void b(IAdListener listener) {
        this.listener = listener;
    }

    /** Loads: the first loader starts, the others follow while they fail. */
    public void z() {
        PositionConfigBean config = AdConfigManager.getInstance().getPositionConfig(adPosId());
        if (config != null && config.getAdConfig() != null) {
            List<AdLoader> created = new ArrayList<>();
            for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
                AdLoader loader = createLoader(item);
                if (loader != null) {
                    created.add(loader);
                }
            }
            setLoaders(created);
        }
        settled = false;
        if (loaders.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> relay.onAdFailed("no ad source for position " + adPosId()));
            return;
        }
        loaders.get(0).load();
    }

    /** The loader of a config item, made by its network's plug-in and reporting to relay; null when there is none. */
    private AdLoader createLoader(PositionConfigBean.PositionConfigItem item) {
        for (String[] plugin : PLUGINS) {
            if (!plugin[0].equals(item.getSourceType())) {
                continue;
            }
            try {
                Method create = Class.forName(plugin[1]).getMethod(plugin[2], Context.class, AdSource.class,
                        PositionConfigBean.PositionConfigItem.class, IAdListener.class, AdWorkerParams.class, String.class);
                return (AdLoader) create.invoke(null, context, sourceOf(plugin[0]), item, relay, params, item.getAdId());
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "plug-in " + plugin[1] + " made no loader", e);
                return null;
            }
        }
        Log.w(TAG, "no plug-in for source " + item.getSourceType());
        return null;
    }

    /** The network's source, with the app ids the core was configured with. */
    private static AdSource sourceOf(String sourceName) {
        i config = AdCoreManager.getParams();
        if (GDT.equals(sourceName)) {
            return new GDTSource(config != null ? config.getGdtAppId() : null);
        }
        if (SIGMOB.equals(sourceName)) {
            return new SigmobSource(config != null ? config.getSigmobAppId() : null, config != null ? config.getSigmobAppKey() : null);
        }
        return new AdSource();
    }

    /** Shows the loaded ad. */
    public void a(Activity activity) {
        AdLoader loader = L();
        if (loader == null) {
            relay.onAdShowFailed();
            return;
        }
        loader.show(activity);
    }

    /** The loader that holds the load (null before a load, or when all failed). */
    public AdLoader L() {
        return loaders.isEmpty() ? null : loaders.get(0).getLoadingLoader();
    }

    /** The info of the loaded ad. */
    public b S() {
        AdLoader loader = L();
        return loader != null ? loader.buildAdInfo() : null;
    }

    public AdWorkerParams N() {
        return params;
    }

    /** The shown ad was taken off the screen: it is released; a new load brings the next one. */
    public void T() {
        AdLoader loader = L();
        if (loader != null) {
            loader.destroy();
        }
    }

    /** Destroys the worker: all its loaders are released. */
    public void O() {
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
        listener = null;
    }

    /** Tracks that the app took the ad ("get"). */
    public void trackMGet() {
        track("ad_track_get");
    }

    /** Tracks that the app prepared the ad's place ("prepare"). */
    public void trackMPrepare() {
        track("ad_track_prepare");
    }

    private void track(String event) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("ad_pos_id", adPosId());
        } catch (JSONException ignored) {
            // fixed key: cannot happen
        }
        AdControllerManager.getInstance(context).uploadEvent(event, properties);
    }

    private String adPosId() {
        return request != null ? request.getAdId() : null;
    }
}
