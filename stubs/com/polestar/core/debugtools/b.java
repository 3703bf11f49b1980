package com.polestar.core.debugtools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.polestar.core.debugtools.model.DebugModel;
import com.polestar.core.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad core's debug tool window: c() shows the added models as an AlertDialog list over
 * the top activity; picking a model runs its click action or lists its items, picking an item runs it.
 */
public final class b {

    private final List<DebugModel> models = new ArrayList<>();

    private b() {
    }

    public static b a(Context context) {
        return new b();
    }

    public b a(DebugModel model) {
        models.add(model);
        return this;
    }

    public void c() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || models.isEmpty()) {
            return;
        }
        String[] titles = new String[models.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = models.get(i).getTitle();
        }
        new AlertDialog.Builder(activity).setTitle("Debug")
                .setItems(titles, (dialog, which) -> open(activity, models.get(which)))
                .show();
    }

    private static void open(Activity activity, DebugModel model) {
        if (model.getOnClick() != null) {
            model.getOnClick().run();
            return;
        }
        List<DebugModelItem> items = model.getItems();
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).label();
        }
        new AlertDialog.Builder(activity).setTitle(model.getTitle())
                .setItems(labels, (dialog, which) -> items.get(which).select(activity))
                .show();
    }
}
