/*
 * Stacks three buttons vertically. Each runs one debug action against the activity behind the
 * given context.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.main.R;

import unnamed.ServiceRouter;

/**
 * The debug entry the main screen shows in a debug build: opens the debug menu, the debug panel
 * (behind the password dialog) or the environment switch.
 */
public class DebugItem extends LinearLayout {

    public DebugItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The activity is looked up once and captured by all three actions.
        Activity activity = ActivityUtils.getActivityByContext(context);
        addButton(R.string.debug_item_menu, () -> DebugMenuLauncher.showDebugMenu(activity));
        // The panel is reached only through the main service's password dialog, not opened here
        // directly.
        addButton(R.string.debug_item_panel, () -> ServiceRouter.getInstance().getMainService().showPasswordDialogAsync(activity));
        addButton(R.string.debug_item_env, () -> new DebugPanelPresenter(activity).show());
    }

    /**
     * Buttons are added in call order, so menu, panel and environment appear from top to bottom.
     */
    private void addButton(int textId, Runnable action) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnClickListener(v -> action.run());
        addView(button);
    }
}
