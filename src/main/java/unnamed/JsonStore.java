package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

/**
 * A store for managing a JSONObject in SharedPreferences.
 * The JSON is stored as a string and parsed on retrieval.
 */
public class JsonStore {

    private final PrefsStore store;

    public JsonStore() {
        store = new PrefsStore(AdCoreManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Retrieves the stored JSONObject.
     * @return The stored JSONObject, a new empty one if nothing is stored, or null if parsing fails.
     */
    public JSONObject getStoredJson() {
        long startTime = System.currentTimeMillis();
        String jsonString = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result;
        if (TextUtils.isEmpty(jsonString)) {
            result = new JSONObject();
        } else {
            try {
                result = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Stores a JSONObject by converting it to a string.
     * @param jsonObject The JSONObject to store.
     */
    public void setStoredJson(JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002192L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
