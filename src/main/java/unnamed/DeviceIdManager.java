/*
 * Obtains a device id from the Main SDK and passes it through AdCoreManager, the user service and
 * preferences. init checks the app key, restores a saved id into AdCoreManager, configures Main
 * and starts requestQueryId. The result comes back through handleQueryId, which retries once on an
 * empty or all-zero id and then reports to the CdidCallback. A valid new id goes to applyCdid,
 * which sets it in AdCoreManager and either sends it through IUserService.updateUserCdid or parks
 * it in pendingCdid until flushPendingCdid runs. The singleton's retryCount, context and
 * pendingCdid are shared by all these steps.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.i;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.base.utils.toast.ToastUtils;

import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * The field is volatile, so the double-checked locking in getInstance never hands out a
     * reference to a half-built instance.
     */
    private static volatile DeviceIdManager instance;
    /**
     * Counts invalid query results over the singleton's whole life. Only handleQueryId changes it
     * and nothing resets it, so at most one retry ever happens.
     */
    private int retryCount = 0;
    /**
     * Set in init only after the app key check passes. requestQueryId and onCdidUpdated read it,
     * so they depend on a successful init.
     */
    private Context context;
    /**
     * Holds an id that applyCdid set locally while getWxUserInfo returned null. It waits here
     * until flushPendingCdid sends it.
     */
    private String pendingCdid;

    public static DeviceIdManager getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                // Checked again under the lock, so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        DeviceIdManager result = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002187L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Initializes the device ID SDK and requests the query ID.
     *
     * @param application The application context.
     * @param adConfig    Configuration object containing the app key and callback.
     */
    public void init(Application application, i adConfig) {
        long startTime = System.currentTimeMillis();
        final String appKey = adConfig.getAppKey();
        // A null or empty key sends (false, null) to the config's callback and stops early. Main
        // is then never set up and context stays unset.
        if (TextUtils.isEmpty(appKey)) {
            CdidCallback callback = adConfig.getCdidCallback();
            if (callback != null) {
                callback.onResult(false, null);
            }
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002187L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        this.context = application;

        PrefsStore prefs = new PrefsStore(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String savedCdid = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A previously saved id goes into AdCoreManager before the SDK query, so a value is
        // available before handleQueryId runs.
        if (!TextUtils.isEmpty(savedCdid)) {
            AdCoreManager.setCdid(savedCdid);
        }

        Main.init(application, appKey);
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Called last, after context is set and Main is initialized and configured, because it
        // passes context to Main.getQueryID.
        requestQueryId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002187L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Make a request to get the device query ID.
     */
    private void requestQueryId() {
        long startTime = System.currentTimeMillis();
        // handleQueryId is registered as the result callback, and the channel comes from
        // AdCoreManager.
        Main.getQueryID(context, AdCoreManager.getChannel(), null, 1, this::handleQueryId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002187L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Handles the query ID result, retrying once when the ID is invalid.
     */
    private void handleQueryId(String queryId) {
        long startTime = System.currentTimeMillis();
        // An ID made only of zeros is treated as invalid.
        boolean isValidId = false;
        // Null or empty stays invalid. Otherwise the first non-'0' character after trimming makes
        // the id valid. For example, "000" is invalid, "0012" becomes valid at its third
        // character, and "0 0" is valid because trim leaves the inner space.
        if (!TextUtils.isEmpty(queryId)) {
            for (char c : queryId.trim().toCharArray()) {
                if (c != '0') {
                    isValidId = true;
                    break;
                }
            }
        }

        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + queryId);

        // A valid id is applied here and then falls through to the callback below.
        if (isValidId) {
            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            applyCdid(queryId);
        } else {
            String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);

            // The toast appears only in debug mode with a network connection, while logging always
            // happens.
            if (AdCoreManager.isDebug() && DeviceInfo2.isNetworkConnected(context)) {
                ToastUtils.show(context, errorMessage, true);
            }

            // Trace: the first invalid result raises retryCount to 1, which is at most 1, so the
            // query runs again and the callback is skipped. A second invalid result raises it to 2
            // and falls through to the callback with false.
            retryCount++;
            if (retryCount <= 1) {
                requestQueryId();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002187L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }

        // The callback is taken from AdCoreManager.getParams(), not from init's adConfig. It
        // receives the id AdCoreManager holds, not queryId, so after a failure it gets whatever
        // was set before, such as the value restored in init.
        CdidCallback callback = AdCoreManager.getParams().getCdidCallback();
        if (callback != null) {
            callback.onResult(isValidId, AdCoreManager.getMdidInfo().getCdid());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002187L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Stores a new CDID and triggers its update on the server if the user is logged in.
     */
    private void applyCdid(String newCdid) {
        long startTime = System.currentTimeMillis();
        // newCdid is non-empty here because handleQueryId calls this only for valid ids. An id
        // equal to the current one is not set, sent or stored again.
        if (newCdid.equals(AdCoreManager.getMdidInfo().getCdid())) {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002187L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        AdCoreManager.setCdid(newCdid);

        // With no user info the id is set locally but its server update is deferred to
        // flushPendingCdid. A later deferral overwrites the earlier one.
        if (ServiceLoader.getService(IUserService.class).getWxUserInfo() == null) {
            pendingCdid = newCdid;
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002187L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        updateCdid(newCdid);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002187L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends the CDID to the user service to be updated on the server.
     */
    private void updateCdid(String finalCdid) {
        long startTime = System.currentTimeMillis();
        // On success onCdidUpdated saves the id, and on failure logUpdateError only logs it,
        // leaving nothing saved.
        ServiceLoader.getService(IUserService.class).updateUserCdid(finalCdid,
                (response) -> onCdidUpdated(finalCdid, response),
                DeviceIdManager::logUpdateError);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002187L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Persists the new CDID locally upon successful server update.
     */
    private void onCdidUpdated(String cdid, JSONObject unused) {
        long startTime = System.currentTimeMillis();
        // Only an id the server accepted is written to preferences, and the response body is
        // ignored.
        PrefsStore prefs = new PrefsStore(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), cdid);
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002187L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs the error if the call to update the CDID fails.
     */
    private static void logUpdateError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + error.networkResponse);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002187L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing when no id is pending. Otherwise it sends the id and clears pendingCdid right
     * away, whatever the outcome of the request.
     */
    public void flushPendingCdid() {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingCdid)) {
            updateCdid(pendingCdid);
            pendingCdid = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002187L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
