package com.polestar.core.adcore.ad.view.media;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the ad core's media view layout: a frame whose a() is the group the media is put in. */
public class MediaViewLayout extends FrameLayout {
    private final FrameLayout mediaGroup;

    public MediaViewLayout(Context context) {
        super(context);
        mediaGroup = new FrameLayout(context);
        addView(mediaGroup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ViewGroup a() {
        return mediaGroup;
    }
}
