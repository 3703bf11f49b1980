/*
 * Runs the Alipay authorization login in three steps. login asks the main service for default
 * data. handleAuthResult takes a Base64-encoded, encrypted auth string from the response, decrypts
 * it with CipherUtil and gives it to the Alipay SDK's AuthTask. It then maps the SDK's result to a
 * success, cancel or failure notification. Network errors and exceptions thrown while sending the
 * request also end as failures. The helper keeps no state, and each notify method checks for a
 * null callback before using it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付宝授权认证辅助类
 *
 * 该类封装了支付宝授权登录的逻辑，通过请求服务端获取授权信息，
 * 然后使用支付宝 SDK 完成授权，并返回授权结果给回调接口。
 */
public class AlipayAuthHelper {

    // 常量定义：日志标签、授权结果状态码等
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * CODE_SUCCESS, CODE_CANCEL and CODE_FAILURE are compared in handleAuthResult against the
     * status string read from the SDK result object.
     */
    private static final String CODE_SUCCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CODE_CANCEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CODE_FAILURE = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String STATUS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * STATUS_SUCCESS and STATUS_ERROR are compared against the value of authResult.e(). A success
     * needs this match and a CODE_SUCCESS match together.
     */
    private static final String STATUS_SUCCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_ERROR = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 启动支付宝授权登录流程
     *
     * 该方法请求服务端获取授权信息，然后使用支付宝 SDK 完成授权，
     * 并通过回调接口返回结果。
     *
     * @param activity 当前 Activity 上下文，用于授权执行
     * @param callback 用于接收授权结果的回调
     */
    public static void login(Activity activity, AlipayAuthCallback callback){
        // This try catches only what is thrown while building or sending the request, and reports
        // it as a failure. Errors that arrive later through the listeners do not pass through it.
        try {
            // The response listener continues the flow in handleAuthResult with the JSON body. The
            // error listener turns the VolleyError into a failure message.
            ServiceRouter.getInstance().getMainService().requestDefault( response -> {
                handleAuthResult(callback, activity, response);
            },error -> {
                notifyError(callback, error);
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 处理授权结果
     *
     * 该方法解析服务端返回的授权信息，并通过支付宝 SDK 完成授权流程。
     *
     * @param callback 授权结果回调接口
     * @param activity 当前 Activity 上下文
     * @param jsonObject 服务端返回的授权信息
     */
    private static void handleAuthResult(AlipayAuthCallback callback,Activity activity, JSONObject jsonObject) {
        // The payload sits under a decoded key in the top-level object. optJSONObject returns null
        // when that key is missing or its value is not an object, and the check below reports that
        // as a failure.
        JSONObject responseData = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
        // 如果返回的授权信息为空，则提示错误并返回
        if (responseData == null) {
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // 获取授权信息字段，若为空则提示错误并返回
        String authInfo = responseData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String appId = responseData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // isEmpty catches both a missing field, which optString returns as an empty string, and a
        // field whose value is empty.
        if (TextUtils.isEmpty(authInfo)) {
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // 对授权信息进行 Base64 解码后解密
        byte[] encryptedAuthInfo = Base64.decode(authInfo, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed text. That exception is not
        // caught in this method and propagates to whoever invoked the response listener.
        byte[] decryptedAuthInfo = CipherUtil.decrypt(encryptedAuthInfo);
        // The decrypted bytes are read as UTF-8 to form the auth string handed to authV2.
        authInfo = new String(decryptedAuthInfo, StandardCharsets.UTF_8);

        LogUtils.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + authInfo);

        // 创建授权任务
        Map<String, String> result;
        // The task is bound to the Activity passed to login. Its result comes back from authV2 as
        // a string map, which is wrapped below.
        AuthTask authTask = new AuthTask(activity);

        // 执行授权操作，并获取授权结果
        result = authTask.authV2(authInfo, true);

        // 使用授权结果创建授权结果对象
        com.polestar.core.support.commonsdk.aliapi.a authResult = new com.polestar.core.support.commonsdk.aliapi.a(result, true);
        // resultStatus is the first of two status values checked below; the other comes from e().
        String resultStatus = authResult.a();

        // 打印授权结果的详情
        LogUtils.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + authResult.g() + StringDecoder.decode(new byte[]{}, new byte[]{}) + authResult.b());

        // 判断授权结果状态：成功、取消或失败
        if (TextUtils.equals(resultStatus, CODE_SUCCESS) && TextUtils.equals(authResult.e(), STATUS_SUCCESS)) {
            // 授权成功时检查返回的两项授权结果是否存在
            if (!TextUtils.isEmpty(authResult.g()) && !TextUtils.isEmpty(authResult.b())) {
                // A success needs both status matches and non-empty g() and b() values. Those two
                // strings become the AlipayAuthBean, in that order. If either is empty, the result
                // is reported as a failure.
                notifySuccess(callback, new AlipayAuthBean(authResult.g(),authResult.b()));
            } else {
                LogUtils.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (TextUtils.equals(resultStatus, CODE_CANCEL)) {
            // 用户取消授权
            notifyCancel(callback);
        } else if (TextUtils.equals(resultStatus, CODE_FAILURE)) {
            // 授权失败
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (TextUtils.equals(authResult.e(), STATUS_ERROR)) {
            // This branch is reached only when resultStatus matched none of the three codes. A
            // matching e() on its own never leads to success.
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // 其他错误
            notifyFailure(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 错误回调处理方法
     *
     * 静态方法，处理授权过程中的错误情况，将错误信息回传给回调接口。
     *
     * @param callback 授权结果回调接口
     * @param error 错误对象，包含错误信息
     */
    private static void notifyError(AlipayAuthCallback callback, VolleyError error){
        // The VolleyError's message is passed on unchanged as the failure text.
        // Throwable.getMessage can be null, so onError may receive null.
        notifyFailure(callback, error.getMessage());
    }

    /**
     * Each notify method checks for a null callback, so a caller that passes none gets no report
     * and sees no exception.
     */
    private static void notifySuccess(AlipayAuthCallback callback, AlipayAuthBean authBean){
        if (callback != null) {
           callback.onSuccess(authBean);
        }
    }

    private static void notifyCancel(AlipayAuthCallback callback){
        if (callback != null) {
            callback.onCancel();
        }
    }

    private static void notifyFailure(AlipayAuthCallback callback, String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
}
