/*
 * Declares login and logout, each given a Context and answering through a ServiceCallback.
 */
package unnamed;

import android.content.Context;

public interface WeixinLoginApi {

    void loginWeixin(Context context, ServiceCallback callback);

    void logoutWeixin(Context context, ServiceCallback callback);
}
