/*
 * Gives a view a fragment-like lifecycle inside a host screen: attach adds the created view to the
 * container and observes the host's lifecycle, forwarding resume, pause and destroy to overridable
 * methods that do nothing by default.
 */
package com.syvetor.business.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import unnamed.ThreadUtils2;

/**
 * A page laid out in a container of its host screen. From attach on it follows the host's
 * resume, pause and destroy like a fragment; the host hands it the back key (onBackPressed).
 */
public abstract class LayoutBaseFragment {

    private Activity hostActivity;

    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer removes itself on destroy, so the host keeps no reference to the page;
            // it names this.hostObserver because the lambda can't refer to itself by simple name.
            source.getLifecycle().removeObserver(this.hostObserver);
            onDestroy();
        }
    };

    public void attach(AppCompatActivity host, ViewGroup container) {
        hostActivity = host;
        container.addView(onCreateView(host));
        // The observer is added after the view is in place; a host that has already resumed
        // delivers ON_RESUME right away, so onResume runs once the view exists.
        host.getLifecycle().addObserver(hostObserver);
    }

    protected abstract View onCreateView(Context context);

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void postRunnable(Runnable runnable) {
        ThreadUtils2.post(runnable);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** @return true when the page took the back key */
    public boolean onBackPressed() {
        return false;
    }
}
