/*
 * Extends TypedValue with sixteen numeric type codes and reads a numeric status out of the JSON
 * text stored as the value. getStatusCode parses the value, takes a nested object under a decoded
 * key, then reads an integer under a second decoded key.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加获取请求结果的状态值
 */
public class JsonCodeResult extends TypedValue {
    /**
     * Sixteen int codes, each equal to its own number from 1 to 16.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;

    public JsonCodeResult() {
        super();
    }

    public JsonCodeResult(int type) {
        super(type);
    }

    public JsonCodeResult(int type, Object value) {
        super(type, value);
    }

    /**
     * 获取数字状态值
     */
    public Integer getStatusCode() {
        // The value is cast to String before parsing. Malformed JSON, a missing key or a
        // non-numeric field all raise JSONException, which is logged and turned into a null
        // result.
        try {
            JSONObject object = new JSONObject((String) getValue()).getJSONObject(StringDecoder.decode(new byte[]{},new byte[]{}));
            return object == null ? null : object.getInt(StringDecoder.decode(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
