/*
 * Builds a vertical list with one inflated row per button and sets it as the content of a white
 * popup 160dp wide. init has to run before the popup is shown, because it supplies the content
 * view. A tap on a row closes the popup, clears that bean's red dot and passes the row's index to
 * the ButtonClickHandler. release dismisses the popup and drops the content, so init is needed
 * again before any later show.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

/**
 * The drop-down list behind the action bar's "more" button: one row a button; a tap closes it and
 * hands the row's index on.
 */
public class ActionBarButtonWindow extends PopupWindow {
    private final Context context;

    public ActionBarButtonWindow(Context context) {
        super(context);
        this.context = context;
        // Converts 160dp to pixels: at a density of 2.0 this gives 320 px, and the int cast drops
        // any fraction.
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background set, outside-touchable lets a tap outside close the popup, and
        // focusable lets it receive the back key.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Each call builds a fresh list and replaces the old content. The index a row reports is its
     * position in buttons, so the handler must resolve it against this same list.
     */
    public void init(List<ActionBarButtonBean> buttons, ButtonClickHandler handler) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int index = 0; index < buttons.size(); index++) {
            ActionBarButtonBean button = buttons.get(index);
            View row = inflater.inflate(R.layout.webview_action_bar_button, list, false);
            ImageView icon = row.findViewById(R.id.icon);
            // The icon is made visible only when a src is given, and Glide fills it
            // asynchronously. Without a src the icon keeps the visibility from the layout.
            if (!TextUtils.isEmpty(button.getSrc())) {
                Glide.with(context).load(button.getSrc()).into(icon);
                icon.setVisibility(View.VISIBLE);
            }
            TextView text = row.findViewById(R.id.text2);
            text.setText(button.getText());
            text.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the dot's space in the row, so rows with and
            // without a dot line up.
            row.findViewById(R.id.redpoint).setVisibility(button.hasRedPoint() ? View.VISIBLE : View.INVISIBLE);
            // The lambda cannot capture the changing loop variable, so the index is copied into a
            // final local first.
            final int position = index;
            row.setOnClickListener(v -> {
                // The popup closes before the handler runs, so a handler that opens something else
                // need not close it.
                dismiss();
                if (button.hasRedPoint()) {
                    button.clearRedPoint();
                    // The rows are not rebuilt after a tap, so the dot in the tapped row is hidden
                    // directly, matching the cleared bean.
                    v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                }
                handler.onButtonClick(position);
            });
            list.addView(row);
        }
        setContentView(list);
    }

    public void release() {
        dismiss();
        setContentView(null);
    }
}
