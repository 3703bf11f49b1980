/*
 * Starts or ends an account authorisation from a Context, with each outcome arriving through the
 * callback passed in.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

public interface AlipayLoginApi {

    void loginAlipay(Context context, AlipayAuthCallback callback);

    void logoutAlipay(Context context, AlipayAuthCallback callback);
}
