/*
 * Builds a vertical layout in code with an image above a spinner; Glide fills the image later from
 * a URL.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

/**
 * The loading dialog a page or the game asks for: a spinner under the loading image it names.
 */
public class LoadingV2Dialog extends Dialog {

    private final ImageView imageView;

    public LoadingV2Dialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(activity);
        content.addView(imageView);
        content.addView(new ProgressBar(activity));
        setContentView(content);
    }

    public void setImageUrl(String url) {
        // An empty or null URL leaves the image view blank; Glide loads asynchronously, so the
        // image may appear after the dialog shows.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(imageView);
        }
    }
}
