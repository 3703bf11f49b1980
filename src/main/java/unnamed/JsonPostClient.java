/*
 * A BaseNetController subclass that packs five request fields into a JSON body and sends it as a
 * POST through the base class's Volley request builder. sendRequest builds the body and passes it
 * to postJson, which builds the URL from two decoded parts and sends the request. The caller's
 * listeners receive the success or failure callback.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.net.BaseNetController;

import org.json.JSONObject;

public class JsonPostClient extends BaseNetController {
    private final String endpoint;

    /**
     * Builds with the given context and stores a decoded endpoint string.
     */
    protected JsonPostClient(Context context) {
        super(context);
        endpoint = StringDecoder.decode(new byte[] {
        }, new byte[] {

        });
    }

    /**
     * Supplies the base address through the controller's getBaseUrl override.
     */
    @Override protected String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        try {
            return StringDecoder.decode(new byte[] {
            }, new byte[] {
            });
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Chains URL, JSON body, success and failure listeners and the POST method, then calls
     * build().request() to send. No response is waited for here.
     */
    protected void postJson(JSONObject json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        try {
            String url = buildUrl(StringDecoder.decode(new byte[] {
            }, new byte[] {

            }), StringDecoder.decode(new byte[] {
            }, new byte[] {

            }));
            newRequest().url(url).json(json).onSuccess(listener).onFail(errorListener).method(Request.Method.POST).build().request();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    protected void sendRequest(int action, String id, String name, String source, String extra, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            // Each put is caught as a group, so a failure leaves the earlier fields in place and
            // skips the rest.
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), action);
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), id);
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), name);
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), source);
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends even when a put above failed, posting whatever fields were added.
        postJson(json, listener, errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002275L) {
            System.out.println((elapsed) + StringDecoder.decode(new byte[] {
            }, new byte[] {

            }));
        }
    }
}
