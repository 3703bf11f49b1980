/*
 * Implements the account service by holding the application context and an in-memory token, and
 * hands login, profile lookup and user identity to the UserManager singleton. init must run before
 * getToken, because the token fallback reads cached preferences through the stored context.
 * Setting a token and logging out both post an AccountChangeEvent on the default EventBus so that
 * subscribers can react.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.router.account.AccountChangeEvent;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;

public class AccountServiceImpl implements IAccountService{

	private Context appContext;
	private String token;
	
	@Override
	public void init(Context context) {
		// Only the application context is stored, so the service does not hold on to a
		// shorter-lived caller context.
		appContext = context.getApplicationContext();
	}

	@Override
	public String getToken() {
		// The token is loaded lazily and only while the in-memory value is null or empty. A
		// missing preference yields "", so until a token exists every call reads the preferences
		// again.
		if (TextUtils.isEmpty(token)) {
			token = PrefsHelper.getCachePrefs(appContext).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""); 
		}
		return token;
	}
	
	@Override
	public void setToken(String token) {
		this.token = token;
		// The same value is also passed to UserManager.saveUserId before the change event is
		// posted.
		UserManager.getInstance().saveUserId(token);
		EventBus.getDefault().post(new AccountChangeEvent());
	}
	
	@Override
	public void login(Context context, ServiceCallback callback) {
		UserManager.getInstance().loginWeixin(context, callback);
	}
	
	@Override
	public void loginWithAlipay(Context context, AlipayAuthCallback callback) {
		UserManager.getInstance().loginAlipay(context, callback);
	}
	
	@Override
	public String getUserId() {
		AccountInfo userInfo = UserManager.getInstance().getProfile();
		if (userInfo == null || userInfo.userId == null)
			return null;
		
		return userInfo.userId;
	}

	@Override
	public String getAccountId() {
		AccountInfo userInfo = UserManager.getInstance().getProfile();
		if (userInfo == null || userInfo.accountId == null)
			return null;

		return userInfo.accountId;
	}

	@Override
	public void logout() {
		// Logout leaves the token field as it is: it starts a profile fetch with a null listener
		// and then announces the change.
		addListener(null);
		EventBus.getDefault().post(new AccountChangeEvent());
	}

	@Override
	public void addListener(AccountListener listener) {
		UserManager.getInstance().fetchProfile(listener);
	}
	
	@Override
	public AccountInfo getAccountInfo() {
		return UserManager.getInstance().getProfile();
	}
}
