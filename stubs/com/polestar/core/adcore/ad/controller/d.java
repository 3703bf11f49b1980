package com.polestar.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the ad core's destroy binder (obfuscated name): runs destroy once the ad view leaves the window. */
public class d {
    public static void a(ViewGroup container, View adView, Runnable destroy) {
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                destroy.run();
            }
        });
    }
}
