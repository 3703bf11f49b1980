/*
 * Wraps UMShareAPI calls for WeChat. loginWeixin fetches platform user info and logoutWeixin
 * revokes the stored authorization, each through an anonymous UMAuthListener. The listeners map
 * SDK outcomes onto ServiceCallback: completion becomes onEvent, an error becomes onError with a
 * message, and a cancel becomes onCompleted. Each outcome checks for a null callback first, and
 * onStart does nothing.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 微信授权认证辅助类
 *
 * 该类封装微信平台的登录与退出操作，通过 UMSDK 获取用户信息或删除授权。
 */
public class WeixinAuthHelper {
    /**
     * 使用微信平台进行登录
     *
     * 该方法通过 UMSDK 启动微信授权登录流程，并将结果通过回调接口返回给调用方。
     *
     * @param activity 当前 Activity 上下文
     * @param callback 登录结果回调接口
     */
    public static void loginWeixin(Activity activity, final ServiceCallback callback) {
        // The outcome arrives later in the listener, not as a return value, so loginWeixin returns
        // before the user finishes.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // 登录授权开始时调用
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                if (callback != null) {
                    // 封装登录成功的用户信息
                    final PayloadInfo payloadInfo = new PayloadInfo();
                    // All eleven fields are copied from the map, each under its own decoded key. A
                    // key absent from the map leaves that field null.
                    payloadInfo.a = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.b = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.c = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.d = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.e = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.f = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.g = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.h = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.i = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.j = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    payloadInfo.k = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // 调用成功回调并返回用户信息
                    callback.onEvent(payloadInfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // The message joins a decoded prefix, the action code and the throwable's message.
                // An empty string is used only when throwable itself is null; a null message from
                // getMessage still appears as text.
                if (callback != null) {
                    // 调用错误回调并返回错误信息
                    callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}) + action + StringDecoder.decode(new byte[]{}, new byte[]{}) + (throwable != null ? throwable.getMessage() : ""));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                // A user cancel is reported as onCompleted, which LoginManager.loginWithCallback
                // treats as a failed login.
                if (callback != null) {
                    // 调用取消回调
                    callback.onCompleted();
                }
            }
        });
    }

    /**
     * 使用微信平台进行登出
     *
     * 该方法通过 UMSDK 删除授权信息，并将结果通过回调接口返回。
     *
     * @param activity 当前 Activity 上下文
     * @param callback 登出结果回调接口
     */
    public static void logoutWeixin(Activity activity, final ServiceCallback callback) {
        // The same listener pattern as login, but deleteOauth only removes authorization and
        // returns no user data.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // 登出操作开始时调用
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // Logout success is signaled by onEvent with null, so onEvent handlers must accept
                // a null PayloadInfo.
                if (callback != null) {
                    // 调用成功回调并返回结果
                    callback.onEvent(null); // 登出成功，返回 null
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                if (callback != null) {
                    // 调用错误回调并返回错误信息
                    callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                if (callback != null) {
                    // 调用取消回调
                    callback.onCompleted();
                }
            }
        });
    }
}
