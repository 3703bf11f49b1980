/*
 * Keeps share settings on one lazily created instance and sends a web link, plain text or an image
 * through UMShareAPI. Callers chain setters that store a Context, a ShareBean (set directly or
 * parsed from JSON), a target type and a source tag. They then call share, shareText or
 * shareImage. Each of these picks the platform with setPlatform, starts doShare with the caller's
 * listener, and records an analytics event with the platform label and source. Settings persist
 * between uses because the instance is shared; release clears only the context.
 */
package com.syvetor.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.statistics.StatKeys;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {

    /**
     * Target codes stored in shareType. setPlatform maps 1 to 5 to SHARE_MEDIA values, and
     * TYPE_NONE or any other number selects no platform.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WEIXIN = 1;            //微信好友
    public static final int TYPE_WEIXIN_CIRCLE = 2;     //微信朋友圈
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_SINA = 5;


    /**
     * Must be an Activity when any share method runs, because each one casts it to Activity; any
     * other Context type fails with ClassCastException.
     */
    private Context context;
    /**
     * Kept so that shareText can require a JSON payload to have been supplied.
     */
    private String shareJson;
    private ShareBean shareBean;
    private String source;

    /**
     * Source-retained marker on shareType and its setter; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }
    /**
     * Defaults to TYPE_WEIXIN, so a caller that never sets a type targets that platform.
     */
    private @ShareType int shareType = TYPE_WEIXIN;

    private static ShareManager instance;

    private ShareManager() {

    }

    /**
     * The constructor is private and only getInstance creates objects, so every setter returns
     * this same object for chaining.
     */
    public ShareManager setContext(Context context) {
        this.context = context;
        return getInstance();
    }

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public ShareManager setShareJson(String shareJson) {
        this.shareJson = shareJson;
        // A null or empty string leaves the previous shareBean in place even though shareJson is
        // overwritten; fastjson parse errors reach the caller.
        if (!TextUtils.isEmpty(shareJson)) {
            shareBean = JSON.parseObject(shareJson, ShareBean.class);
        }
        return getInstance();
    }

    public ShareManager setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
        return getInstance();
    }

    public ShareManager setShareType(@ShareType int shareType) {
        this.shareType = shareType;
        return getInstance();
    }

    public ShareManager setSource(String source) {
        this.source = source;
        return getInstance();
    }

    public void share(UMShareListener umShareListener) {
        // A missing context or bean only logs an error; no share starts and no event is tracked.
        if (context == null || shareBean == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            ShareAction shareAction = new ShareAction((Activity) context);
            ShareContent shareContent = new ShareContent();
            // setWebContent fills mMedia later on this same ShareContent object.
            shareAction.setShareContent(shareContent);

            ShareBean shareInfo = shareBean;
            setPlatform(shareAction);
            //构造网页内容
            setWebContent(shareContent, shareInfo);
            UMShareAPI.get(context).doShare((Activity) context, shareAction, umShareListener);

            // The analytics event is sent after doShare is called, whatever the outcome of the
            // share.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StatKeys.SHARE_PLATFORM, getShareTypeName());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        }
    }

    public void shareText(UMShareListener umShareListener) {
        // Unlike share, this also needs a non-empty shareJson, so a bean supplied only through
        // setShareBean is rejected here.
        if (context == null || shareBean == null || TextUtils.isEmpty(shareJson)) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            ShareAction shareAction = new ShareAction((Activity) context);

            // Sends only the bean's content text; the title, URL and icon are not used.
            shareAction.withText(shareBean.getContent());
            setPlatform(shareAction);
            UMShareAPI.get(context).doShare((Activity) context, shareAction, umShareListener);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StatKeys.SHARE_PLATFORM, getShareTypeName());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        }
    }

    /**
     * 分享图片
     * @param bitmap
     * @param thum
     */
    public void shareImage(Bitmap bitmap, Bitmap thum, UMShareListener umShareListener) {
        // Only the context is checked here; neither the bitmaps nor shareBean are required.
        if (context == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            ShareAction shareAction = new ShareAction((Activity) context);
            ShareContent shareContent = new ShareContent();
            shareAction.setShareContent(shareContent);
            setPlatform(shareAction);
            setImageContent(shareContent, bitmap, thum);
            UMShareAPI.get(context).doShare((Activity) context, shareAction, umShareListener);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StatKeys.SHARE_PLATFORM, getShareTypeName());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        }
    }

    /**
     * 绑定图片分享参数
     */
    public void setImageContent(ShareContent shareContent, Bitmap bitmap, Bitmap thum){
        UMImage shareImage = new UMImage(context, bitmap);
        // Without a separate thumbnail, the full bitmap is also used as the thumbnail.
        if(thum != null){
            shareImage.setThumb(new UMImage(context, thum));
        }else {
            shareImage.setThumb(new UMImage(context, bitmap));
        }
        shareContent.mMedia = shareImage;
    }

    /**
     * 构造网页内容
     */
    public void setWebContent(ShareContent shareContent, ShareBean shareInfo) {
        UMWeb web;
        String url = null;
        try {
            // If decoding throws, url stays null and is still passed to UMWeb, whereas
            // ShareActivity.loadContent returns early in that case.
            url = URLDecoder.decode(shareInfo.getWebUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        web = new UMWeb(url);
        web.setTitle(shareInfo.getTitle());
        web.setDescription(shareInfo.getContent());

        // A thumbnail is loaded from the icon URL only when one is present.
        if (!TextUtils.isEmpty(shareInfo.getIconUrl())) {
            web.setThumb(new UMImage(context, shareInfo.getIconUrl()));
        }

        shareContent.mMedia = web;
    }

    /**
     * Checks that the target is available before choosing it: the WeChat types use
     * AppSupportUtils.hasPermission and the others use the SDK's isInstall. When a check fails a
     * toast is shown and the action gets no platform; TYPE_NONE and unknown codes also set none.
     */
    private void setPlatform(ShareAction shareAction) {
        switch (shareType) {
            case TYPE_WEIXIN:
                if (AppSupportUtils.hasPermission(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_WEIXIN_CIRCLE:
                if (AppSupportUtils.hasPermission(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QQ:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QZONE:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QZONE)) {
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_SINA:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA)) {
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_NONE:
            default:
                break;
        }
    }

    /**
     * Analytics label for the current type. TYPE_QZONE and TYPE_NONE have no case of their own and
     * get the default label.
     */
    private String getShareTypeName() {
        String typeName;
        switch (shareType) {
            case TYPE_WEIXIN:
                typeName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case TYPE_WEIXIN_CIRCLE:
                typeName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case TYPE_QQ:
                typeName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case TYPE_SINA:
                typeName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                typeName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        return typeName;
    }

    public void release() {
        // Drops only the Context reference; shareBean, shareJson, source and shareType stay set on
        // the shared instance for the next caller.
        context = null;
    }
}
