/*
 * Keeps the current user's profile and ID. fetchProfile requests the profile and
 * handleProfileResponse parses it with fastjson. saveProfile then stores it in memory and in the
 * cache preferences and notifies the push service, and listeners are called on the UI thread.
 * getProfile serves the in-memory copy and fills it from preferences on demand. Login calls pass
 * to LoginManager through forwarding callbacks, and restoreLogin reads a saved user ID, retrying
 * once after a delay, before calling onLoaded. The instance is a lazily created singleton that
 * resetInstance can drop.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 用户管理类
 *
 * 该类负责用户的登录、信息获取以及本地缓存等功能，采用单例设计。
 */
public class UserManager {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile UserManager INSTANCE;

    /**
     * In-memory copy of the profile. saveProfile sets it directly, and getProfile fills it from
     * preferences only while it is null.
     */
    private AccountInfo cachedProfile;

    /**
     * Resolved once, when this instance is built; an instance created after resetInstance resolves
     * it again.
     */
    private final IPushService pushService = ServiceRouter.getInstance().getPushService();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (INSTANCE == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (UserManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 重置单例实例
     *
     * 销毁当前的单例对象，以便重新初始化。
     */
    public static synchronized void resetInstance() {
        // static synchronized locks UserManager.class, the same monitor getInstance uses. Dropping
        // INSTANCE also drops cachedProfile, so the next instance rereads preferences. Callers
        // still holding the old object keep using it.
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }

    // ==================== 用户信息获取相关 ====================

    /**
     * 获取用户信息
     *
     * 通过网络请求获取当前登录用户的详细信息，并在获取成功后缓存本地。
     *
     * @param accountListener 用户信息监听器，用于处理请求成功或失败的回调
     */
    public void fetchProfile(AccountListener accountListener) {
        // Only exceptions thrown while sending are caught here. They reach onError directly on the
        // calling thread, while the other error paths post to the UI thread.
        try {
            // 发送请求以获取用户信息
            ApiRequester.getInstance().requestWithUserInfo(response -> {
                handleProfileResponse(accountListener, response);
            }, error-> {
                notifyError(accountListener, error);
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (accountListener != null) {
                accountListener.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 处理服务器返回的用户信息
     *
     * @param accountListener 用户信息监听器，用于回调通知
     * @param response 服务器返回的响应数据
     */
    private void handleProfileResponse(AccountListener accountListener, JSONObject response) {
        // 从响应中解析用户信息
        AccountInfo accountInfo = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), AccountInfo.class);
        // fastjson's parseObject returns null for a missing field, and that case is reported as a
        // ParseError. A ParseError built with no arguments carries no message, so the listener
        // receives null.
        if (accountInfo == null) {
            notifyError(accountListener, new ParseError());
            return;
        }

        // 缓存用户信息到本地
        saveProfile(accountInfo);
        // Saving and refreshing happen on the response thread, before the listener is called.
        CacheManager.getInstance().refresh();

        // With no listener the profile is still cached and the refresh still runs.
        if (accountListener != null) {
            // 回调成功并返回用户信息
            ThreadUtils2.runOnUiThread(()->{
                notifyProfile(accountListener, accountInfo);
            });
        }
    }

    /**
     * 通知用户信息获取成功
     *
     * @param accountListener 用户信息监听器
     * @param accountInfo 用户信息
     */
    private static void notifyProfile(AccountListener accountListener, AccountInfo accountInfo){
        accountListener.onSuccess(accountInfo);
    }

    /**
     * 通知用户信息获取失败
     *
     * @param accountListener 用户信息监听器
     * @param error 错误信息
     */
    private static void notifyError(AccountListener accountListener, VolleyError error){
        // Network errors and the ParseError path both reach the listener through this UI-thread
        // post. A null listener is skipped before posting.
        if (accountListener != null) {
            ThreadUtils2.runOnUiThread(()-> {
                notifyErrorMessage(accountListener, error);
            });
        }
    }

    /**
     * 通知用户信息获取失败
     *
     * @param accountListener 用户信息监听器
     * @param error 错误信息
     */
    private static void notifyErrorMessage(AccountListener accountListener, VolleyError error){
        accountListener.onError(error.getMessage());
    }

    // ==================== 登录相关 ====================

    /**
     * 微信登录
     *
     * 调用登录管理器，通过微信授权登录用户。
     *
     * @param context 上下文对象，通常用于获取 Activity 或 Application
     * @param serviceCallback 回调接口，用于返回登录结果
     */
    public void loginWeixin(Context context, ServiceCallback serviceCallback) {
        // The wrapper forwards each call unchanged and dereferences serviceCallback, so that
        // argument must not be null once any signal arrives.
        LoginManager.getInstance().loginWeixin(context, new ServiceCallback() {
            @Override
            public void onEvent(PayloadInfo payloadInfo) {
                serviceCallback.onEvent( payloadInfo);
            }

            @Override
            public void onError(String message) {
                serviceCallback.onError(message);
            }

            @Override
            public void onCompleted() {
                serviceCallback.onCompleted();
            }
        });
    }

    /**
     * 支付宝登录
     *
     * 调用登录管理器，通过支付宝授权登录用户。
     *
     * @param context 上下文对象，通常用于获取 Activity 或 Application
     * @param alipayAuthCallback 回调接口，用于返回登录结果
     */
    public void loginAlipay(Context context, AlipayAuthCallback alipayAuthCallback) {
        // Same forwarding as loginWeixin: success, cancel and error each reach alipayAuthCallback
        // unchanged, so it must not be null.
        LoginManager.getInstance().loginAlipay(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean response) {
                alipayAuthCallback.onSuccess(response);
            }

            @Override
            public void onCancel() {
                alipayAuthCallback.onCancel();
            }

            @Override
            public void onError(String message) {
                alipayAuthCallback.onError(message);
            }
        });
    }

    // ==================== 缓存相关方法 ====================

    /**
     * 清除用户相关的缓存信息
     */
    private void clearCaches() {
        SensorsAnalyticsHelper.init();

        com.polestar.core.adcore.core.j.a("");
    }

    // -------------------- Login --------------------

    /**
     * 恢复登录状态
     *
     * 从本地缓存中读取用户 ID，用于应用重启后恢复用户状态。
     * 如果从缓存中未获取到有效用户 ID，则延迟2000毫秒后重试一次。
     */
    public void restoreLogin() {
        try {
            // The ID is read from the user preferences with null as the default, so the isEmpty
            // check below treats a missing entry and an empty value alike.
            String uid = PrefsHelper.getUserPrefs(AppSupportUtils.getApplication())
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (TextUtils.isEmpty(uid)) {
                // 缓存中获取不到用户ID，尝试延迟重试
                ThreadUtils2.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String uid = PrefsHelper.getUserPrefs(AppSupportUtils.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                        UserManager.this.onLoaded(uid);
                    }
                }, 2000L);
            } else {
                onLoaded(uid);
            }
        } catch (Exception e) {
            // Only failures during the first read or the scheduling are caught here. An exception
            // inside the delayed Runnable happens later and is not caught by this block.
            e.printStackTrace();
        }
    }

    /**
     * 保存用户ID
     *
     * 将用户 ID 存入本地缓存。
     * 如果用户 ID 与当前账号服务中的不同，则通过分析工具记录事件。
     *
     * @param uid 用户 ID
     */
    public void saveUserId(String uid) {
        // A null ID is ignored. An empty ID skips tracking but still overwrites the stored ID
        // below.
        if (uid == null) {
            return;
        }
        // The previous ID comes from the account service, not from the preference written below.
        String oldUid = ServiceRouter.getInstance().getAccountService().getUserId();
        if (!TextUtils.isEmpty(uid)) {
            // Tracking fires only when the new non-empty ID differs from the account service's. A
            // null oldUid counts as different, because equals(null) is false.
            if (!uid.equals(oldUid)) {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
                    SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The ID is written to the cache preferences, the same store saveProfile and getProfile
        // use.
        PrefsHelper helper = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        helper.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        helper.commit2();
    }

    /**
     * 获取用户配置信息
     *
     * 先从内存缓存中获取用户信息，如果内存中没有，则从本地持久化偏好中获取并解析为 AccountInfo 对象。
     *
     * @return 用户配置信息对象
     */
    public AccountInfo getProfile() {
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // Once cachedProfile is set, it is returned without reading preferences again. With no
        // stored entry, parseObject returns null and the next call reads again.
        if (cachedProfile == null) {
            cachedProfile = JSON.parseObject(prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null), AccountInfo.class);
        }
        return cachedProfile;
    }

    /**
     * 保存用户配置信息
     *
     * 将用户配置信息缓存到内存及持久化存储中，并在后台通知推送服务。
     *
     * @param accountInfo 用户配置信息对象
     */
    private void saveProfile(AccountInfo accountInfo) {
        // Memory is updated first, so getProfile returns this profile without depending on the
        // preference entry.
        cachedProfile = accountInfo;

        SensorsAnalyticsHelper.setOnceProperty(accountInfo.userId);

        PrefsHelper helper = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // fastjson serializes the profile to JSON text; getProfile parses such text back with
        // parseObject.
        String json = JSON.toJSON(accountInfo).toString();
        helper.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        helper.apply();

        // The push service is notified on a worker thread, after the profile is already stored in
        // memory and preferences.
        ThreadUtils2.runInWorkThread(pushService::onUserInfoUpdated);
    }

    /**
     * 读取到用户 ID 后的回调，当前为空实现。
     *
     * @param uid 用户 ID
     */
    public void onLoaded(String uid) {

    }
}
