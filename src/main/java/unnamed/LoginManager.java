/*
 * Sends WeChat and Alipay requests on to WeixinAuthHelper and AlipayAuthHelper after finding a
 * usable Activity and checking conditions through AppSupportUtils. Before calling a helper,
 * loginWeixin, logoutWeixin and loginAlipay turn the Context into an Activity, falling back to the
 * top Activity. If neither exists they return silently and the callback hears nothing.
 * loginWithCallback wraps the WeChat login and turns its error and completion signals into
 * LoginCallback failures. One lazily built instance is held by the nested holder class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.account.other.LoginCallback;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;

/**
 * 登录管理器
 *
 * 该类负责处理微信登录、微信登出以及支付宝登录等业务逻辑，
 * 并通过回调接口返回操作结果。
 */
public class LoginManager implements WeixinLoginApi, AlipayLoginApi, LoginApi {

    /**
     * With the constructor private, only the holder class creates an instance.
     */
    private LoginManager() {
    }

    /**
     * The first call triggers LoginManagerHolder's class initialization, which the JVM runs once
     * and thread-safely, so no lock is needed here.
     */
    public static LoginManager getInstance() {
        // 获取单例实例
        return LoginManagerHolder.INSTANCE;
    }

    /**
     * 微信登录功能实现
     *
     * 该方法调用 `WeixinAuthHelper` 进行微信登录，并通过 ServiceCallback 返回登录结果。
     *
     * @param context 上下文对象，通常用于获取 Activity 或 Application
     * @param callback 登录结果回调接口，用于接收登录成功、失败或完成的回调
     */
    @Override
    public void loginWeixin(Context context, ServiceCallback callback) {
        Activity activity = null;
        // A null context ends the call without touching the callback.
        if (context == null) {
            return;
        }
        // 获取 Activity 实例
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
        }
        // 校验是否满足微信登录条件
        if (!AppSupportUtils.hasPermission(activity)) {
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        WeixinAuthHelper.loginWeixin(activity, callback);
    }

    /**
     * 微信登出功能实现
     *
     * 该方法调用 `WeixinAuthHelper` 进行微信退出操作，并通过 ServiceCallback 返回退出结果。
     *
     * @param context 上下文对象，通常用于获取 Activity 或 Application
     * @param callback 登录结果回调接口，用于接收退出成功、失败或完成的回调
     */
    @Override
    public void logoutWeixin(Context context, ServiceCallback callback) {
        // Resolves the Activity the same way as loginWeixin, but runs no permission check before
        // revoking authorization.
        Activity activity = null;
        if (context == null) {
            return;
        }
        // 获取 Activity 实例
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
        }
        WeixinAuthHelper.logoutWeixin(activity, callback);
    }

    /**
     * 支付宝登录功能实现
     *
     * 该方法调用 `AlipayAuthHelper` 进行支付宝登录，并通过 AlipayAuthCallback 返回登录结果。
     *
     * @param context 上下文对象，通常用于获取 Activity 或 Application
     * @param callback 登录结果回调接口，用于接收登录成功、失败或取消的回调
     */
    @Override
    public void loginAlipay(Context context, AlipayAuthCallback callback) {
        Activity activity = null;
        if (context == null) {
            return;
        }
        // 获取 Activity 实例
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
        }
        // 校验是否满足支付宝登录条件
        if (!AppSupportUtils.hasPhonePermission()) {
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AlipayAuthHelper.login(activity, callback);
    }

    /**
     * 带回调的登录功能实现
     *
     * 如果满足条件，则通知登录开始并调用 `loginWeixin` 进行登录，
     * 出错或取消时通过回调通知登录失败。
     *
     * @param userId 用户 ID
     * @param context 上下文对象，通常用于获取 Activity 或 Application
     * @param loginCallback 登录结果回调接口
     */
    @Override
    public void loginWithCallback(String userId, Context context, LoginCallback loginCallback) {
        // If this check fails, nothing is called at all, neither onLoginStart nor onLoginFailed.
        if (AppSupportUtils.hasPermission(context)) {
            // 交由微信登录接口处理
            if (loginCallback != null) {
                // onLoginStart is sent before loginWeixin runs its own Activity and permission
                // checks. If those checks return early, no further LoginCallback signal follows.
                loginCallback.onLoginStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }

            // The adapter passes each signal to its superclass. Only onError and onCompleted also
            // call onLoginFailed. WeixinAuthHelper reports a user cancel as onCompleted, so a
            // cancel counts as a failed login here.
            loginWeixin(context, new AuthCallbackAdapter() {
                @Override
                public void onEvent(PayloadInfo payloadInfo) {
                    super.onEvent(payloadInfo);
                }

                @Override
                public void onError(String message) {
                    super.onError(message);
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }
            });
        }
    }

    /**
     * 支付宝登出功能实现
     *
     * 当前为空实现。
     *
     * @param context  上下文对象
     * @param callback 支付宝授权回调接口
     */
    @Override
    public void logoutAlipay(Context context, AlipayAuthCallback callback) {
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, not when LoginManager itself
     * loads.
     */
    private static class LoginManagerHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }
}
