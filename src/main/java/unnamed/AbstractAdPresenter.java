/*
 * Wraps a loaded ad object of type T for display: subclasses supply its content through the
 * abstract getters and loading through startLoad, while this base class routes shown, clicked and
 * show-failed events to the current listener and controls view attachment. attachAdView runs the
 * onAdViewAttached hook at once, then 200 ms later passes the ad view, as the only clickable view,
 * to showAdViews. showAdViews calls onAdViewsAttached on its first call only. toJson gathers the
 * content getters into one JSONObject.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.R;
import com.polestar.core.adcore.ad.view.style.AdStyle;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAdPresenter<T> {
    protected static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected T adData;
    /**
     * Bound to the main looper in the constructor; it carries the delayed attach step and is
     * cleared entirely by showAdViews.
     */
    protected Handler mainHandler;
    protected IAdListener adListener;
    /**
     * Set by the first showAdViews call and never cleared, so onAdViewsAttached runs at most once
     * per presenter.
     */
    private boolean isStarted;
    protected AdStyle adStyle;

    protected List<String> extraKeys;

    public abstract void startLoad();

    public AbstractAdPresenter(T adData, IAdListener adListener) {
        this.adData = adData;
        setAdListener(adListener);
        mainHandler = new Handler(Looper.getMainLooper());
        isStarted = false;
    }

    public abstract int getAdType();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    public abstract String getClickUrl();

    public abstract boolean isAdValid();

    public void setAdStyle(AdStyle adStyle) {
        this.adStyle = adStyle;
    }


    /**
     * The listener field is read only when the dispatch runs, so a listener set in between is the
     * one notified.
     */
    public void notifyAdShown() {
        MainHandler.postToMain(this::dispatchAdShown, false);
    }

    private void dispatchAdShown() {
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    public void notifyAdClicked() {
        MainHandler.postToMain(this::dispatchAdClicked, false);
    }

    private void dispatchAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void notifyShowFailed(ErrorInfo errorInfo) {
        MainHandler.postToMain(() -> dispatchShowFailed(errorInfo), false);
    }

    /**
     * A listener implementing IAdListener2 receives the ErrorInfo; a plain IAdListener gets the
     * no-argument callback, and a null listener drops the event.
     */
    private void dispatchShowFailed(ErrorInfo errorInfo) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2)adListener).onAdShowFailed(errorInfo);
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    public abstract String getCallToAction();

    public abstract String getBrandName();

    public void attachAdView(ViewGroup targetContainer, View adView) {
        onAdViewAttached(targetContainer, adView);

        // Within these 200 ms a direct showAdViews call takes over: it removes this pending
        // runnable, so prepareAdView never runs.
        mainHandler.postDelayed(() -> {
            prepareAdView(adView, targetContainer);
        }, 200);

    }

    private void prepareAdView(View adView, ViewGroup targetContainer) {
        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(adView);
        showAdViews(targetContainer, clickableViews);

        AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void showAdViews(ViewGroup targetContainer, List<View> clickableViews) {
        // Passing null removes every callback and message on mainHandler, not just the delayed
        // prepareAdView.
        mainHandler.removeCallbacksAndMessages(null);

        // only the first call attaches the views
        if (!isStarted) {
            isStarted = true;
            onAdViewsAttached(targetContainer, clickableViews);
        } else {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public abstract View getAdView();

    public IAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    protected void onAdViewAttached(ViewGroup targetContainer, View adView) {
        //nothing
    }

    protected void onAdViewsAttached(ViewGroup targetContainer, List<View> clickableViews) {
        //nothing
    }

    public String getPlacementId() {
        return null;
    }

    public String getAdSourceName() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public JSONObject toJson() {
        JSONObject config = new JSONObject();

        // A JSONException on any put is swallowed, so the returned object holds only the fields
        // put before the failure.
        try {
            config.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getTitle());
            config.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), getDescription());
            config.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getIconUrl());
            config.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), getImageUrls());
            config.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    getClickUrl());
        } catch (JSONException e) {
        }

        return config;
    }


    protected int getNativeRenderTag() {
        // Subclasses may override this to use a different tag id.
        return R.id.tag_native_render;
    }

    protected ViewGroup findAdContainer(ViewGroup rootView) {
        return null;
    }

    public String getAdTitle() {
        return null;
    }
}
