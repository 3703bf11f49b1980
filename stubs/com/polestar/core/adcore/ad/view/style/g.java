package com.polestar.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AbstractAdPresenter;

/** Stand-in for the ad core's native ad render (obfuscated name): the views a native ad is shown in. */
public interface g {
    TextView getTitleView();

    ImageView getIconView();

    TextView getBodyView();

    TextView getCtaView();

    View getMediaView();

    ImageView getCoverView();

    int getMediaType();

    void setVideoMuted(boolean muted);

    <T extends ViewGroup> T getAdContainer();

    ImageView getLogoView();

    Context getContext();

    ViewGroup getAdGroup();

    void setClickEnabled(boolean enabled);

    View getCloseView();

    void setAutoPlay(boolean autoPlay);

    void bindAd(AbstractAdPresenter<?> ad);
}
