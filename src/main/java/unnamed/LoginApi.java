/*
 * Logs in the given user id from a Context and answers through a LoginCallback.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.other.LoginCallback;

public interface LoginApi {

    void loginWithCallback(String userId, Context context, LoginCallback loginCallback);
}
