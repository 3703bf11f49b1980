/*
 * Handles a JSON command whose redirect field matches a fixed decoded value by asking the
 * ISupportService from ServiceLoader to open the withdraw screen, returning true in that case. Any
 * other value, an empty field or a parse error gives false, with the exception printed, so the
 * chain can pass the command on.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.base.services.ISupportService;

import org.json.JSONObject;

public class WithdrawHandler extends ChainHandler {
    /**
     * 提现相关逻辑
     */
    @Override
    public boolean canHandle(Context context, String params) {
        long startTime = System.currentTimeMillis();
        boolean ret = false;
        try {
            String redirect = new JSONObject(params).optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(redirect) && redirect.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The context is passed through unchanged; launching and any flags are left to the
                // service.
                ServiceLoader.getService(ISupportService.class).launchWithdrawActivity(context);
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041002112L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}
