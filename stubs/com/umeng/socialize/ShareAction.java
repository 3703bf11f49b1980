/** Stand-in for the Umeng share SDK's ShareAction: one share to make (platform, text, content). */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Only platform is read by doShare; text and content are never sent.
 */
public class ShareAction {
    private final Activity activity;
    SHARE_MEDIA platform;
    private String text;
    private ShareContent content;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        this.content = content;
        return this;
    }
}
