package com.polestar.core.adcore.ad.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

/** Stand-in for the ad core's draw-video render (obfuscated name): the banner-container render with a coloured action button. */
public class bd extends bc {

    public bd(Context context, ViewGroup container) {
        super(context, container);
    }

    /** Button background: one colour, or a left-to-right gradient of several. */
    public void a(int[] colors) {
        GradientDrawable background = new GradientDrawable();
        if (colors.length == 1) {
            background.setColor(colors[0]);
        } else {
            background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            background.setColors(colors);
        }
        ctaView.setBackground(background);
    }

    public void a(int textColor) {
        ctaView.setTextColor(textColor);
    }
}
