/*
 * Stores one on/off flag in the user preferences under a key from StringDecoder, reading false
 * when it was never set. A single lazily created instance is shared, and both calls reach the
 * preferences through the application context.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

public class FlagManager implements SwitchStore {

    private static class Holder {
        private static final FlagManager INSTANCE = new FlagManager();
    }

    public static FlagManager getInstance() {
        return Holder.INSTANCE;
    }


    @Override
    public boolean getFlag() {
        Context context = AppSupportUtils.getApplication();
        return PrefsHelper.getUserPrefs(context).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setFlag(boolean flag) {
        Context context = AppSupportUtils.getApplication();
        final PrefsHelper prefs = PrefsHelper.getUserPrefs(context);
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        // Returns what commit2 reports about the write.
        return prefs.commit2();
    }
}
