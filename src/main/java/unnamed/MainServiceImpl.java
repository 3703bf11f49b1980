/*
 * Implements the main-module service by handing network calls to the RequestService singleton,
 * loading gift information once an account exists, and copying server user-state fields into cache
 * preferences, SettingsManager and NatureChannelChecker. Gift outcomes reach the optional
 * GiftCallback only through tasks posted with ThreadUtils2. Control runs from
 * checkLoginWithCallback, which first obtains an account if needed, to loadGiftInfo and then
 * handleGiftResponse, which caches the parsed GiftInfo before reporting. refreshVipInfo drives
 * refreshUserState, whose handler saveUserState writes flags and dates and commits them once at
 * the end. The class also opens dialogs and the debug panel and inspects the activity stack.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.main.MainActivity;
import com.syvetor.main.debug.DebugItem;
import com.syvetor.main.debug.DebugPanelLauncher;
import com.syvetor.main.dialog.NoNetworkDialog;
import com.syvetor.main.dialog.PasswordDialog;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;

import org.json.JSONObject;

/**
 * Declares no fields, so every method works only through its arguments and the shared singletons
 * it calls.
 */
public class MainServiceImpl implements IMainService {

    @Override
    public void init(Context context) {
    }

    @Override
    public View createDebugItem(Context context) {
        return new DebugItem(context);
    }

    @Override
    public void fetchData(PayloadInfo payloadInfo) {
        try {
            // The success handler ignores the body and errors are only logged, so the caller gets
            // no result; an exception while building the request is printed and swallowed.
            RequestService.getInstance().requestWithId(payloadInfo, MainServiceImpl::onFetchDataResponse, MainServiceImpl::logVolleyError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logVolleyError(VolleyError error) {
        LogUtils.log(error.toString());
    }

    @Override
    public void bindAccount() {
        // Only the account token is set on the payload here, and the request goes through
        // fetchData, so its failures are swallowed in the same way.
        PayloadInfo payloadInfo = new PayloadInfo();
        payloadInfo.token = ServiceRouter.getInstance().getAccountService().getToken();
        fetchData(payloadInfo);
    }

    @Override
    public void requestWithCallbacks(PayloadInfo payloadInfo, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) throws Exception {
        // Unlike fetchData, this hands the caller's listeners straight through and lets exceptions
        // escape through the throws clause.
        RequestService.getInstance().requestWithParams(payloadInfo, onSuccess, onError);
    }

    @Override
    public void requestAlipayAuth(AlipayAuthBean bean, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) throws Exception {
        RequestService.getInstance().requestWithAlipayAuth(bean, onSuccess, onError);
    }

    @Override
    public void requestDefault(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) throws Exception {
        RequestService.getInstance().request(onSuccess, onError);
    }

    @Override
    public void checkLogin() {
        // With a null callback, every reporting path skips its post because each one checks for
        // null first.
        checkLoginWithCallback(null);
    }

    private static void notifyGiftMessage(final GiftCallback callback, final String msg) {
        // Expects a non-null callback; its only caller checks for null before posting.
        callback.onFailure(msg);
    }

    @Override
    public void checkLoginWithCallback(GiftCallback callback) {
        String accountId = ServiceRouter.getInstance().getAccountService().getAccountId();
        // Both parts must hold: a present account id whose cache has expired still takes the
        // listener path below, as does an empty id.
        boolean hasValidCache = !TextUtils.isEmpty(accountId) && !SettingsManager.getInstance().isCacheExpired();
        if (hasValidCache) {
            loadGiftInfo(callback);
            return;
        }
        // No usable account yet: obtain one first, then load the gift info
        ServiceRouter.getInstance().getAccountService().addListener(new AccountListener() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                // The same callback, possibly null, is carried on, so the gift load reports to the
                // original caller.
                loadGiftInfo(callback);
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    ThreadUtils2.post(() -> notifyGiftMessage(callback, msg));
                }
            }
        });
    }

    @Override
    public void refreshVipInfo() {
        // Returns nothing; the result is visible only through the preferences and flags that
        // saveUserState writes.
        refreshUserState();
    }

    private void loadGiftInfo(final GiftCallback callback) {
        try {
            // Both handlers capture the callback: a response is parsed and cached by
            // handleGiftResponse, and a network error is passed on by notifyGiftError.
            RequestService.getInstance().requestWithSession(response -> handleGiftResponse(callback, response),
                    error -> notifyGiftError(callback, error));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // A failure to send the request is reported with the fixed message from
                // notifyGiftEmpty, not the exception's own text.
                ThreadUtils2.post(() -> notifyGiftEmpty(callback));
            }
        }
    }

    private static void notifyGiftError(final GiftCallback callback, final VolleyError error) {
        if (callback != null) {
            ThreadUtils2.post(() -> deliverGiftError(callback, error));
        }
    }

    private static void notifyGiftEmpty(final GiftCallback callback) {
        // Reports a failure whose message comes from StringDecoder rather than from any error
        // object.
        callback.onFailure(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    private static void notifyGiftFailure(final GiftCallback callback) {
        callback.onFailure(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    private static void notifyGiftSuccess(final GiftCallback callback, final GiftInfo giftInfo) {
        callback.onSuccess(giftInfo);
    }

    private static void handleGiftResponse(final GiftCallback callback, JSONObject response) {
        // The gift data arrives as a JSON string nested under one field of the response and is
        // parsed into GiftInfo with fastjson.
        String giftInfoJson = response.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        GiftInfo giftInfo = JSON.parseObject(giftInfoJson, GiftInfo.class);
        // A missing GiftInfo, or one without an id, counts as failure: nothing is cached and only
        // notifyGiftFailure is posted.
        if (giftInfo != null && giftInfo.id != null) {
            // The five string fields go to cache preferences under separate keys, and a single
            // commit2 call follows the last write.
            final PrefsHelper prefsHelper = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
            prefsHelper.putString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), giftInfo.id);
            prefsHelper.putString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), giftInfo.name);
            prefsHelper.putString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), giftInfo.title);
            prefsHelper.putString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), giftInfo.code);
            prefsHelper.putString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), giftInfo.extra);
            prefsHelper.commit2();

            // The text and account fields go to SettingsManager instead of the preferences.
            SettingsManager.getInstance().setTextValue(giftInfo.text);
            SettingsManager.getInstance().setStoredAccount(giftInfo.account);
            LogUtils.logTagged(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + giftInfo.text);

            if (callback != null) {
                // The success post is made only after the preference and settings calls above have
                // run.
                ThreadUtils2.post(() -> notifyGiftSuccess(callback, giftInfo));
            }
        } else if (callback != null) {
            ThreadUtils2.post(() -> notifyGiftFailure(callback));
        }
    }

    private static void deliverGiftError(final GiftCallback callback, final VolleyError error) {
        // Passes on the VolleyError's message, which Throwable allows to be null.
        callback.onFailure(error.getMessage());
    }


    private void refreshUserState() {
        try {
            // The response goes to saveUserState; a network error is only logged and leaves the
            // cached flag untouched.
            RequestService.getInstance().requestWithCommonParams(MainServiceImpl::saveUserState, MainServiceImpl::logUserStateError);
        } catch (Exception e) {
            e.printStackTrace();
            // A request that cannot be sent clears the NatureChannelChecker flag, the same result
            // as a response without data.
            NatureChannelChecker.setCachedFlag(false);
        }
    }

    private static void logUserStateError(VolleyError error) {
        LogUtils.logTagged(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
    }

    private static void saveUserState(JSONObject response) {
        // When the data object is absent, all four values below keep their defaults: three nulls
        // and an empty string.
        JSONObject dataJson = response.optJSONObject(StringDecoder.decode(new byte[]{},
                new byte[]{}));

        // Boxed types let null stand for no data object, which the branches below test.
        Boolean naturalTraffic = null;
        Boolean activated = null;
        Long activationTime = null;
        String featureValue = "";
        if (dataJson != null) {
            naturalTraffic = dataJson.optBoolean(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            activated = dataJson.optBoolean(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            activationTime = dataJson.optLong(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            featureValue = dataJson.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        PrefsHelper prefsHelper = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // With no value, the flag is set to false and no preference is written for it.
        if (naturalTraffic != null) {
            LogUtils.logTagged(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + naturalTraffic);
            NatureChannelChecker.setCachedFlag(naturalTraffic);
            prefsHelper.putBoolean(StringDecoder.decode(new byte[]{},
                    new byte[]{}), naturalTraffic);
        } else {
            NatureChannelChecker.setCachedFlag(false);
        }
        if (activated != null) {
            LogUtils.logTagged(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + activated);
            prefsHelper.putBoolean(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    activated);
        }
        LogUtils.logTagged(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + activationTime);
        // Zero is handled like null, and optLong returns 0 for a missing key, so a missing time
        // writes the decoded fallback string instead of "0".
        if (activationTime != null && activationTime != 0) {
            prefsHelper.putString(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    Long.toString(activationTime));
        } else {
            prefsHelper.putString(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
        }
        // The whole date block runs only when the feature value is non-empty.
        if (!TextUtils.isEmpty(featureValue)) {
            String existingInstallDate = prefsHelper.getString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), "");
            // The first date is only recorded once
            if (TextUtils.isEmpty(existingInstallDate)) {
                String firstInstallDate;
                int installStatus;
                // With a stored flag the recorded date is one day before today and the status is
                // 2; otherwise it is today and the status is 1.
                if (SettingsManager.getInstance().hasStoredFlag()) {
                    firstInstallDate = DateUtils.formatDate(DateUtils.shiftDate(new Date(), -1));
                    installStatus = 2;
                } else {
                    firstInstallDate = DateUtils.formatDate(new Date());
                    installStatus = 1;
                }
                prefsHelper.putString(StringDecoder.decode(new byte[]{},
                        new byte[]{}), firstInstallDate);
                prefsHelper.putInt(StringDecoder.decode(new byte[]{},
                        new byte[]{}), installStatus);
                // A third integer key is reset to 0 at the same moment the date and status are
                // first written.
                prefsHelper.putInt(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        0);
                LogUtils.logTagged(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + firstInstallDate +
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + installStatus +
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
            }
            // The feature value is rewritten on every response that carries one, even when the
            // date already exists.
            prefsHelper.putString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), featureValue);
            LogUtils.logTagged(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + featureValue);
        }
        // One commit covers every put above, including the fallback string written when no time
        // was given.
        prefsHelper.commit2();
    }

    @Override
    public void showNoNetworkDialog(Context context, NoNetworkCallback callback) {
        NoNetworkDialog.showNoNetworkDialog(context, callback);
    }

    private static void showDebugPanel(Activity activity) {
        DebugPanelLauncher.showDebugPanel(activity);
    }

    private static void showPasswordDialog(Activity activity) {
        // Only the lambda passed to PasswordDialog opens the debug panel, so the panel appears
        // only if the dialog invokes it.
        new PasswordDialog(activity, () -> showDebugPanel(activity)).show();
    }

    /**
     * Does nothing with the response; requestById uses it as its success listener.
     */
    private static void onIgnoredResponse(JSONObject response) {
    }

    @Override
    public void requestByUrl(String url, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) throws Exception {
        // Exceptions from building the request reach the caller.
        RequestService.getInstance().requestWithExtra(url, onSuccess, onError);
    }

    @Override
    public void requestById(int id) {
        try {
            // Sends the id, ignores any response and logs errors; exceptions are printed, not
            // thrown.
            RequestService.getInstance().requestWithIntValue(id, MainServiceImpl::onIgnoredResponse, MainServiceImpl::logError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logError(VolleyError error) {
        LogUtils.log(error.toString());
    }

    @Override
    public void showPasswordDialogAsync(Activity activity) {
        // The dialog is created and shown inside a ThreadUtils2 task, not during this call.
        ThreadUtils2.post(() -> showPasswordDialog(activity));
    }

    @Override
    public boolean isMainActivityInStack() {
        // Matches only MainActivity itself as the class given to ActivityUtils.
        return ActivityUtils.isActivityExistsInStack(MainActivity.class);
    }

    @Override
    public boolean isTopActivityMain() {
        Activity activity = ActivityUtils.getTopActivity();
        // Returns false when there is no top activity, and because it compares classes with
        // equals, a subclass of MainActivity also gives false.
        return activity == null ? false : MainActivity.class.equals(activity.getClass());
    }

    /**
     * Left empty, so fetchData discards every response body.
     */
    private static void onFetchDataResponse(JSONObject response) {
    }
}
