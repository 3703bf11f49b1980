package com.polestar.core.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.data.b;
import com.polestar.core.adcore.ad.loader.cache.g;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.polestar.core.adcore.ad.view.style.bc;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.global.AdSourceType;
import com.polestar.core.base.common.ad.SceneAdRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbstractAdPresenter;

/**
 * Stand-in for the ad core's ad loader: one ad source slot of an ad position. load() runs the loader's
 * loadAfterInit; the loader reports to its listener, and on failure loadNext() hands the load on to the next
 * loader of the chain (or tells the listener the load failed). show(Activity) runs doShow. Bidding results
 * (onBiddingResponse) load the ad with the bid; win/loss notices go through biddingECPMWin/biddingECPMLoss.
 */
public abstract class AdLoader {
    protected final String AD_LOG_TAG = "AdCore." + getClass().getSimpleName();

    protected Context context;
    protected Application application;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    protected String positionId;
    protected String sceneAdId;
    protected AbstractAdPresenter<?> nativeAdData;
    protected int adStyle;
    /** 5 = a bidding slot. */
    protected int property;
    protected int positionType;
    /** 0 = default, 1 = muted, 2 = with sound. */
    protected int mutedConfig;
    protected long bestWaiting;
    protected boolean loadSucceed;
    protected boolean isTimeOut;
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;
    protected StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    protected String targetCSJPrimeId;
    protected int randomCsjSeqId;

    /** The bid of a bidding load: token (or ad markup), price in yuan, win and loss notice URLs. */
    protected String bidToken;
    protected Double biddingPrice;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    /** Price to notify on a win, in cents (the runner-up's ecpm). */
    protected int price;
    /** On a loss: the winner and its price in cents. */
    protected AdLoader winnerLoader;
    protected int winnerPrice;

    private final AdSource source;
    private SceneAdRequest sceneAdRequest;
    private AdLoader nextLoader;
    private boolean handedOn;
    private boolean shown;
    private double ecpm;
    private String failMessage;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    protected AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener adListener, AdWorkerParams params, String positionId) {
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.source = source;
        this.adListener = adListener;
        this.params = params;
        this.positionId = positionId;
        if (positionConfigItem != null) {
            this.property = positionConfigItem.getProperty();
            this.positionType = positionConfigItem.getAdPositionType();
            this.adStyle = positionConfigItem.getAdStyle();
        }
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setSourceId(source != null ? source.getSourceType() : null);
        mStatisticsAdBean.setAdPositionType(positionType);
    }

    // ---- chain (set by the ad worker) ----

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
        this.sceneAdId = sceneAdRequest != null ? sceneAdRequest.getAdId() : null;
        mStatisticsAdBean.setAdPosId(sceneAdId);
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /** The loader of this chain that holds the load now (this one or one it was handed on to); null when all failed. */
    public AdLoader getLoadingLoader() {
        AdLoader loader = this;
        while (loader.handedOn && loader.nextLoader != null) {
            loader = loader.nextLoader;
        }
        return loader.handedOn ? null : loader;
    }

    /** Loads this slot; the loaders after it in the chain have not run in this load yet. */
    public void load() {
        for (AdLoader loader = this; loader != null; loader = loader.nextLoader) {
            loader.handedOn = false;
        }
        failMessage = null;
        loadAfterInit();
    }

    public void show(Activity activity) {
        shown = true;
        setAdvertisersEvent();
        g.a().a(sceneAdId, mStatisticsAdBean);
        watchLifecycle(activity);
        doShow(activity);
        unnamed.EcpmReportManager.getInstance().dispatchLoader(this);
    }

    public void destroy() {
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /** Hands the load on to the next loader of the chain, or tells the listener the load failed (once per load). */
    protected void loadNext() {
        if (handedOn) {
            return;
        }
        handedOn = true;
        // posted, so that the failure the loader reports right after (loadFailStat) is known first
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nextLoader != null) {
                nextLoader.load();
            } else if (adListener != null) {
                adListener.onAdFailed(failMessage);
            }
        });
    }

    public boolean isCompleted() {
        return handedOn || loadSucceed;
    }

    /** The stand-in runs one plain chain per ad position: no stratify groups. */
    protected AdLoader getParentAdLoaderStratifyGroup() {
        return null;
    }

    // ---- hooks of the loaders ----

    protected abstract void loadAfterInit();

    protected abstract void doShow(Activity activity);

    /** The network load; a loader without one fails. */
    protected void loadAd() {
        onLoadFailed();
    }

    protected void onLoadFailed() {
        loadFailStat("no ad loaded");
        loadNext();
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    protected boolean isVideo() {
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportCache() {
        return false;
    }

    public boolean isShow() {
        return shown;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** Fills the advertiser details of the statistics bean (run when the ad is shown). */
    protected void setAdvertisersEvent() {
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    // ---- bidding ----

    protected boolean isBiddingMode() {
        return property == 5;
    }

    protected boolean isBiddingModeS2s() {
        return AdConfigManager.getInstance().getBiddingMode() == 1;
    }

    /** The bid answer of a bidding load: keeps it, takes its price as the ecpm and loads the ad with it. */
    protected void onBiddingResponse(String bidToken, Double price, String winNoticeUrl, String lossNoticeUrl) {
        this.bidToken = bidToken;
        this.biddingPrice = price;
        this.winNoticeUrl = winNoticeUrl;
        this.lossNoticeUrl = lossNoticeUrl;
        if (price != null) {
            setCurADSourceEcpmPrice(price);
        }
        loadBiddingAd();
    }

    protected void loadBiddingAd() {
        loadAd();
    }

    /** A bid was won but the network then had no ad. */
    protected void biddingS2sHadLoadGetNoAD() {
    }

    protected void biddingECPMWin(AdLoader secondLoader) {
        price = (int) Math.round((secondLoader != null ? secondLoader.getEcpm() : getEcpm()) * 100);
        sendWinNotice();
    }

    protected void biddingECPMLoss(AdLoader winner) {
        winnerLoader = winner;
        winnerPrice = winner != null ? (int) Math.round(winner.getEcpm() * 100) : 0;
        sendLossNotice();
    }

    /**
     * Ends the bidding of the position whose ad this loader loaded: if it bid, it won (at its own price: no other
     * loader of the chain holds an ad); the position's other bidding loaders lost to it.
     */
    public void settleBidding(List<AdLoader> positionLoaders) {
        if (isBiddingMode()) {
            biddingECPMWin(null);
        }
        for (AdLoader other : positionLoaders) {
            if (other != this && other.isBiddingMode()) {
                other.biddingECPMLoss(this);
            }
        }
    }

    protected void sendWinNotice() {
    }

    protected void sendLossNotice() {
    }

    // ---- values ----

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public SceneAdRequest getSceneAdRequest() {
        return sceneAdRequest;
    }

    public int getPositionType() {
        return positionType;
    }

    /** Ecpm in yuan. */
    public double getEcpm() {
        return ecpm;
    }

    protected double getEcpmByProperty() {
        return isBiddingMode() && biddingPrice != null ? biddingPrice : ecpm;
    }

    protected void setCurADSourceEcpmPrice(Double price) {
        ecpm = price != null ? price : 0;
        mStatisticsAdBean.setTrueEcpm(ecpm);
    }

    /** The loader kept in a cache of loaded ads: the loader itself. */
    public AdLoader toCache() {
        return this;
    }

    /** The info of this loader's ad, as the ad worker gives it (AdWorker.S()). */
    public b buildAdInfo() {
        b info = new b();
        info.a(getAdSourceType());
        info.a(ecpm);
        if (source != null) {
            info.d(source.getSourceType());
        }
        return info;
    }

    /** The signed-in user's id (j.a(String)). */
    protected String makeRewardCallbackUserid() {
        return AdCoreManager.getUserId();
    }

    protected String makeRewardCallbackExtraData() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("sceneAdId", sceneAdId);
            extra.put("positionId", positionId);
        } catch (JSONException ignored) {
            // fixed keys: cannot happen
        }
        return extra.toString();
    }

    // ---- statistics ----

    protected void loadFailStat(String message) {
        failMessage = message;
        Log.w(AD_LOG_TAG, "load failed: " + positionId + " " + message);
        if (bidToken != null && isBiddingMode()) {
            biddingS2sHadLoadGetNoAD();
        }
    }

    protected void showFailStat(String message) {
        Log.w(AD_LOG_TAG, "show failed: " + positionId + " " + message);
    }

    protected void debugToast(String message) {
        if (AdCoreManager.isDebug()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- native ads ----

    protected com.polestar.core.adcore.ad.view.style.g wrapperRender(com.polestar.core.adcore.ad.view.style.g render) {
        return render;
    }

    /** Shows nativeAdData in the banner container of the params. */
    protected void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (nativeAdData == null || container == null) {
            showFailStat("no native ad or no container");
            return;
        }
        wrapperRender(new bc(context, container)).bindAd(nativeAdData);
    }

    /** Shows nativeAdData in a dialog over the activity; its close button closes the ad. */
    protected void renderNativeInteraction(Activity activity) {
        if (nativeAdData == null || activity == null) {
            showFailStat("no native ad or no activity");
            return;
        }
        FrameLayout frame = new FrameLayout(activity);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(frame);
        com.polestar.core.adcore.ad.view.style.g render = wrapperRender(new bc(activity, frame));
        render.bindAd(nativeAdData);
        render.getCloseView().setOnClickListener(v -> {
            dialog.dismiss();
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
    }

    private void watchLifecycle(Activity activity) {
        if (activity == null || lifecycleCallbacks != null) {
            return;
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
                if (a == activity) {
                    onStop();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    lifecycleCallbacks = null;
                    onDestroy();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
