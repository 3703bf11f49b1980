/*
 * Shows a panel of five share targets and, when one is tapped, sends a web link built from a
 * ShareBean through UMShareAPI. On creation the JSON string in sharecontent is parsed into
 * mShareBean, and the activity finishes if that fails. Each target click checks that the platform
 * is available, fills a ShareContent through loadContent and starts doShare. The result comes back
 * to umAuthListener, which shows a toast. onActivityResult forwards results to the SDK, and
 * onDestroy releases it.
 */
package com.syvetor.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.R;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw JSON payload that checkParams parses into mShareBean; it is assigned when the object is
     * constructed, before onCreate runs.
     */
    String sharecontent = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stays null unless checkParams parses successfully; while it is null, onClick only reports
     * the tap to analytics.
     */
    private ShareBean mShareBean;
    private View bgLayout;
    private View shareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_share);
        initView();
    }

    private void initView() {
        bgLayout = findViewById(R.id.shareBgLayout);
        // Tapping the background layout outside the share panel closes the activity, and the tap
        // is also passed to the analytics helper.
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareLayout = findViewById(R.id.shareLayout);

        // finish() only schedules the close, so the click listeners below are still attached; the
        // null check on mShareBean in onClick keeps them from sharing if parsing failed.
        if(!checkParams()){
            finish();
        }
        findViewById(R.id.wechatLayout).setOnClickListener(this);
        findViewById(R.id.wechatcircleLayout).setOnClickListener(this);
        findViewById(R.id.qqLayout).setOnClickListener(this);
        findViewById(R.id.qqzoneLayout).setOnClickListener(this);
        findViewById(R.id.sinaLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A new action and content object are built for each tap, so no platform choice carries
        // over between clicks.
        ShareAction action = new ShareAction(this);
        ShareContent shareContent = new ShareContent();
        if (mShareBean != null) {
            if (id == R.id.wechatLayout) {
                // The two WeChat targets are gated by AppSupportUtils.hasPermission, while QQ,
                // QZONE and SINA below use the SDK's isInstall check. When a check fails only a
                // toast is shown and no platform is set on the action.
                if (AppSupportUtils.hasPermission(this)) {
                    action.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.wechatcircleLayout) {
                if (AppSupportUtils.hasPermission(this)) {
                    action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.qqLayout) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    action.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.qqzoneLayout) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QZONE)) {
                    action.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (id == R.id.sinaLayout) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    action.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // loadContent fills mMedia on the same ShareContent object already passed to the
            // action; if the URL cannot be decoded it returns early and mMedia stays unset.
            action.setShareContent(shareContent);
            loadContent(shareContent);
            // Exceptions thrown while starting the share are printed and swallowed, so the
            // activity stays open.
            try {
                UMShareAPI.get(this).doShare(this, action, umAuthListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean checkParams() {
        // A null payload returns false at once; any fastjson parse error also returns false and
        // leaves mShareBean null.
        if (sharecontent == null) {
            return false;
        }
        try {
            mShareBean = JSON.parseObject(sharecontent, ShareBean.class);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share SDK so it can handle results for shares
        // started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives share outcomes. Success, error and cancel each show a toast made of the name from
     * getShareName followed by a fixed text; onStart does nothing.
     */
    private UMShareListener umAuthListener = new UMShareListener() {
        /**
         * @desc 分享开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 分享成功的回调
         * @param platform 平台名称
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 分享失败的回调
         * @param platform 平台名称
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 分享取消的回调
         * @param platform 平台名称
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 构造网页内容
     * @param shareContent
     */
    private void loadContent(ShareContent shareContent){
        UMWeb web;
        ShareBean shareInfo = mShareBean;
        String url;
        try {
            // The stored web URL is percent-decoded with a charset name supplied by StringDecoder;
            // for example "a+b" becomes "a b". Any exception, such as a malformed escape, returns
            // without setting media.
            url = URLDecoder.decode(shareInfo.getWebUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        web = new UMWeb(url);
        web.setDescription(shareInfo.getContent());
        web.setTitle(shareInfo.getTitle());
        // The thumbnail is optional: a null or empty icon URL leaves the link card without an
        // image.
        if(!TextUtils.isEmpty(shareInfo.getIconUrl())){
            web.setThumb(new UMImage(getApplicationContext(), shareInfo.getIconUrl()));
        }
        shareContent.mMedia = web;
    }

    /**
     * Returns a display name for each of the five platforms this panel offers; any other platform
     * falls back to the enum's toString().
     */
    private String getShareName(SHARE_MEDIA share_media) {
        if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }else if(share_media == SHARE_MEDIA.WEIXIN){
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }else if(share_media == SHARE_MEDIA.SINA){
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }else if(share_media == SHARE_MEDIA.QZONE){
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }else if(share_media == SHARE_MEDIA.QQ){
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }else {
            return share_media.toString();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected boolean isNeedTranslateBar() {
        // Overrides the BaseActivity hook to return true for this screen.
        return true;
    }
}
