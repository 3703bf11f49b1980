package com.polestar.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.polestar.core.adcore.core.IAdListener;

import java.util.List;

import unnamed.AbstractAdPresenter;

/**
 * Stand-in for the ad core's banner-container render (obfuscated name): a plain native ad layout (icon, title,
 * body, media or cover image, logo, action button, close) that takes the place of what the container held;
 * p() empties the container again.
 */
public class bc implements g {
    protected final Context context;
    protected final ViewGroup container;
    protected final LinearLayout root;
    protected final ImageView iconView;
    protected final TextView titleView;
    protected final TextView bodyView;
    protected final FrameLayout mediaGroup;
    protected final ImageView coverView;
    protected final ImageView logoView;
    protected final TextView ctaView;
    protected final TextView closeView;
    private View mediaView;
    private int mediaType;

    public bc(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout head = new LinearLayout(context);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        head.addView(iconView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        head.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bodyView = new TextView(context);
        mediaGroup = new FrameLayout(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setAdjustViewBounds(true);
        LinearLayout foot = new LinearLayout(context);
        logoView = new ImageView(context);
        ctaView = new TextView(context);
        closeView = new TextView(context);
        closeView.setText("\u00d7");
        foot.addView(logoView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        foot.addView(ctaView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        foot.addView(closeView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        root.addView(head);
        root.addView(bodyView);
        root.addView(mediaGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(foot);
        if (container != null) {
            container.removeAllViews();
            container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void bindAd(AbstractAdPresenter<?> ad) {
        titleView.setText(ad.getTitle());
        bodyView.setText(ad.getDescription());
        ctaView.setText(ad.getClickUrl());
        logoView.setImageResource(ad.getAdType());
        loadImage(iconView, ad.getIconUrl());
        mediaGroup.removeAllViews();
        View adView = ad.getAdView();
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            mediaGroup.addView(adView);
            mediaView = adView;
            mediaType = 2;
        } else {
            List<String> images = ad.getImageUrls();
            mediaGroup.addView(coverView);
            loadImage(coverView, images != null && !images.isEmpty() ? images.get(0) : null);
            mediaView = coverView;
            mediaType = 1;
        }
        closeView.setOnClickListener(v -> {
            p();
            IAdListener listener = ad.getAdListener();
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        ad.attachAdView(getAdContainer(), root);
    }

    private void loadImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(view);
        }
    }

    /** Takes the ad out of the container. */
    public void p() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    public TextView getBodyView() {
        return bodyView;
    }

    @Override
    public TextView getCtaView() {
        return ctaView;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public ImageView getCoverView() {
        return coverView;
    }

    /** 0 before an ad is bound, 1 for an image ad, 2 for an ad with its own (video) view. */
    @Override
    public int getMediaType() {
        return mediaType;
    }

    /** The media is the ad's own view: it plays (and mutes) by itself. */
    @Override
    public void setVideoMuted(boolean muted) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        return (T) root;
    }

    @Override
    public ImageView getLogoView() {
        return logoView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ViewGroup getAdGroup() {
        return container;
    }

    @Override
    public void setClickEnabled(boolean enabled) {
        root.setEnabled(enabled);
        ctaView.setEnabled(enabled);
    }

    @Override
    public View getCloseView() {
        return closeView;
    }

    /** The media is the ad's own view: it starts by itself. */
    @Override
    public void setAutoPlay(boolean autoPlay) {
    }
}
