/*
 * Sends two kinds of JSON body through request machinery inherited from
 * com.polestar.core.base.net.b, both via the d() chain: a single text parameter, or three numeric
 * query fields aimed at the cached listPath. Failures are reported through AppLog.error with
 * logTag instead of reaching the caller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class VipGiftRequest extends com.polestar.core.base.net.b {

    /**
     * Both strings are decoded once at class initialization; listPath is reused by every
     * postRecordQuery call instead of being decoded per request.
     */
    private static final String logTag = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    private static final String listPath = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    protected VipGiftRequest(Context context) {
        super(context);
    }

    /**
     * Returns a string decoded on each call, timed like the other methods.
     */
    @Override
    protected String e_() {
        long t0 = System.currentTimeMillis();

        String url = StringDecoder.decode(
                new byte[]{}, new byte[]{});
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        return url;
    }

    void postStringParam(String param, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), param);

            d().a(path).a(js).a(listener).a(error).a(1).a().a();
        } catch (Exception e) {
            AppLog.error(logTag, e);
        }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * index and size go in as JSON ints and page as a JSON long, each under its own decoded key;
     * nothing checks their range, so zero or negative values are sent as given.
     */
    void postRecordQuery(long page, int index, int size, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(listPath);
        try {
            JSONObject js = new JSONObject();

            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), index);
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), page);
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), size);

            d().a(path).a(js).a(listener).a(error).a(1).a().a();
        } catch (Exception e) {
            // This path both logs through AppLog and prints the stack trace, whereas
            // postStringParam only logs.
            AppLog.error(logTag, e);
            e.printStackTrace();
        }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }
}
