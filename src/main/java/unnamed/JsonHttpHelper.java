/*
 * Sends JSON requests through one shared OkHttp client and reports results to Volley-style
 * listeners on the main thread. sendRequest builds a header object from RequestHeaderUtils, adds a
 * timestamp and a signature over it, and sends its text in a single request header. When params
 * are given, they are wrapped in an outer object, encoded with EncodeUtils and posted; otherwise
 * the request is a GET. The response body is decoded, parsed and dispatched by its integer code:
 * zero goes to the success listener and anything else to the error listener as a server error. An
 * absent body or any parse failure becomes a ParseError. Each delivery first logs the call through
 * logResponse or logFailure.
 */
package unnamed;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.net.RequestHeaderUtils;
import com.polestar.core.base.net.StarbabaServerError;
import com.polestar.core.encode.EncodeUtils;

import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpHelper {
 	/**
 	 * Tag for every verbose line written by printResponse and printFailure.
 	 */
 	protected static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
 	/**
 	 * Used by the failure, empty-body and parse-error deliveries; the printing itself is done by
 	 * printFailure.
 	 */
 	static void logFailure(Call call, String header, JSONObject params, Exception e) {
 	long start = System.currentTimeMillis();
 		printFailure(call, header, params, e);
		 // The elapsed value is compared against a fixed threshold and printed with a decoded
		 // suffix only above it. The same check closes every method in this class.
		 long elapsed = System.currentTimeMillis() - start;
		 if (elapsed > 1686041002424L) {
			 PrintStream printStream = System.out;
			 StringBuilder sb = new StringBuilder();
			 sb.append(elapsed);
			 sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
			 printStream.println(sb.toString());
		 }
 	}
 	/**
 	 * Used by both the success and server-error deliveries, since both have a parsed response body
 	 * to show.
 	 */
 	static void logResponse(Call call,String header,JSONObject params,JSONObject response){
 	long start = System.currentTimeMillis();
        printResponse(call,header,params,response);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1686041002425L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
    }
	/**
	 * Built on the first getClient call and reused for every request, so its connection pool and
	 * event listener factory apply across calls.
	 */
	private static OkHttpClient client;
	public static OkHttpClient getClient() {
	    long currentTimeMillis = System.currentTimeMillis();
        if (client == null) {
            // Only the connect timeout is set, to 30 seconds; read and write timeouts keep the
            // builder's defaults. The TimingEventListener factory attaches a listener to each
            // call.
            client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).eventListenerFactory(TimingEventListener.newFactory()).retryOnConnectionFailure(true).build();
        }
        OkHttpClient okHttpClient = client;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1686041002424L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return okHttpClient;
	}

	/**
	 * Sends a request carrying a signed common header. When params are given they are wrapped,
	 * encoded and posted. Listeners are invoked through MainHandler.
	 */
	public static void sendRequest(Context context, String url, JSONObject params,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        // A timestamp is added before signing, so the signature covers it. The signature is
        // computed before it is stored under its own key, so it does not cover itself. Swapping
        // these steps would sign different content.
        final JSONObject json = RequestHeaderUtils.buildHeader(context);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            String signature = EncodeUtils.sign(json);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signature);
        } catch (JSONException unused) {
        }
        // Serialized once, then both sent as the header value and reused as the header text in
        // every log line for this call. If a put above threw, the header is sent without the
        // timestamp or signature.
        final String json_string = json.toString();
        Headers.Builder builder = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters that the regular add would reject, so the
        // JSON text cannot make header building fail.
        builder.addUnsafeNonAscii(StringDecoder.decode(new byte[]{}, new byte[]{}), json_string);
        final Request.Builder requestBuilder = new Request.Builder().url(url).headers(builder.build());
        // With null params no body is set, and the builder's default GET method is used.
        if (params != null) {
            JSONObject wrapper = new JSONObject();
            try {
                // If wrapping fails, the stack trace is printed and the empty wrapper is still
                // encoded and posted.
                wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The body is the encoded text of the wrapper, sent with a decoded media type.
            requestBuilder.post(RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), EncodeUtils.encode(wrapper.toString())));
        }
        // enqueue runs the call asynchronously, and its callbacks run on an OkHttp worker thread.
        // For that reason every listener call is posted through MainHandler.postToMainThread.
        // sendRequest returns as soon as the call is queued.
        getClient().newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Covers transport failures such as connection errors or timeouts. Without an
                // error listener nothing is posted, so the failure is not logged either, because
                // logging happens inside the posted runnable.
                final long currentTimeMillis = System.currentTimeMillis();
                final com.android.volley.Response.ErrorListener failureListener = errorListener;
                if (failureListener != null) {
                    MainHandler.postToMainThread(new Runnable() {
                        public final void run() {
                            deliverFailure(call, json_string, params, e, failureListener);
                        }
                    });
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1686041002424L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            // Runs on the main thread. It logs the failure, then passes only the exception message
            // to the listener in a new VolleyError; the IOException's type and stack are not
            // carried over.
            private static void deliverFailure(Call call, String header, JSONObject params, IOException e, com.android.volley.Response.ErrorListener errorListener) {
                long currentTimeMillis = System.currentTimeMillis();
                JsonHttpHelper.logFailure(call, header, params, e);
                errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1686041002424L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            // The HTTP status code is not checked. Any response with a body is decoded and parsed,
            // so a 500 with a valid encoded body is still dispatched by its code field.
            @Override
            public void onResponse(Call call, Response response) {
                final JSONObject result;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads and closes the body. The decoded text must be a JSON
                        // object; otherwise a JSONException reaches the catch below and becomes a
                        // ParseError.
                        result = new JSONObject(EncodeUtils.decode(body.string()));
                        // optInt returns 0 when the key is missing or not numeric, so a response
                        // without a code field is treated as success.
                        int code = result.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (code == 0) {
                            final com.android.volley.Response.Listener<JSONObject> successListener = listener;
                            if (successListener != null) {
                                MainHandler.postToMainThread(new Runnable() {
                                    public final void run() {
                                        deliverSuccess(call, json_string, params, result, successListener);
                                    }
                                });
                            }
                        } else {
                            // optString returns an empty string when the key is missing. For
                            // example, code 401 with no message field yields a server error with
                            // code 401 and an empty message.
                            String message = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            final StarbabaServerError starbabaServerError = new StarbabaServerError();
                            starbabaServerError.setErrorCode(code);
                            starbabaServerError.setMessage(message);

                            final com.android.volley.Response.ErrorListener failureListener = errorListener;
                            if (failureListener != null) {
                                MainHandler.postToMainThread(new Runnable() {
                                    public final void run() {
                                        deliverServerError(call, json_string, params, result, failureListener, starbabaServerError);
                                    }
                                });
                            }
                        }
                    } else {
                        // A null body is reported as a ParseError that wraps a
                        // NullPointerException which is created here, not thrown. Copying its
                        // stack trace makes the error point at this branch.
                        final NullPointerException nullPointerException = new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        final VolleyError volleyError = new ParseError(nullPointerException);
                        volleyError.setStackTrace(nullPointerException.getStackTrace());

                        final com.android.volley.Response.ErrorListener failureListener = errorListener;
                        if (failureListener != null) {
                            MainHandler.postToMainThread(new Runnable() {
                                public final void run() {
                                    deliverEmptyBody(call, json_string, params, nullPointerException, failureListener, volleyError);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Failures in reading, decoding and parsing all land here. The stack trace is
                    // printed only when AppLog is enabled.
                    if (AppLog.isEnabled()) {
                        e.printStackTrace();
                    }
                    // The stack trace is copied from the cause, so the ParseError shows where the
                    // original failure happened.
                    final VolleyError parseError = new ParseError(e);
                    parseError.setStackTrace(e.getStackTrace());

                    final com.android.volley.Response.ErrorListener failureListener = errorListener;
                    if (failureListener != null) {
                        MainHandler.postToMainThread(new Runnable() {
                            public final void run() {
                                deliverParseError(call, json_string, params, e, failureListener, parseError);
                            }
                        });
                    }
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1686041002424L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            // Logs the full parsed response but hands the listener only the object nested under a
            // decoded key. optJSONObject gives null when that key is absent or not an object, so
            // listeners must accept null.
            private static void deliverSuccess(Call call, String header, JSONObject params, JSONObject result, com.android.volley.Response.Listener<JSONObject> listener) {
                long currentTimeMillis = System.currentTimeMillis();
                JsonHttpHelper.logResponse(call, header, params, result);
                listener.onResponse(result.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1686041002424L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            // Logged as a response rather than a failure, because a parsed body exists. The
            // listener receives the server-error object carrying the code and message.
            private static void deliverServerError(Call call, String header, JSONObject params, JSONObject result, com.android.volley.Response.ErrorListener errorListener, StarbabaServerError starbabaServerError) {
                long currentTimeMillis = System.currentTimeMillis();
                JsonHttpHelper.logResponse(call, header, params, result);
                errorListener.onErrorResponse(starbabaServerError);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1686041002424L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            // Logs the created NullPointerException as the failure and gives the listener the
            // ParseError built from it.
            private static void deliverEmptyBody(Call call, String header, JSONObject params, NullPointerException nullPointerException, com.android.volley.Response.ErrorListener errorListener, VolleyError volleyError) {
                long currentTimeMillis = System.currentTimeMillis();
                JsonHttpHelper.logFailure(call, header, params, nullPointerException);
                errorListener.onErrorResponse(volleyError);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1686041002424L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }

            // Same shape for parse failures: the original exception is logged, and the ParseError
            // wrapping it is delivered.
            private static void deliverParseError(Call call, String header, JSONObject params, Exception exception, com.android.volley.Response.ErrorListener errorListener, VolleyError volleyError) {
                long currentTimeMillis = System.currentTimeMillis();
                JsonHttpHelper.logFailure(call, header, params, exception);
                errorListener.onErrorResponse(volleyError);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1686041002424L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
            }
        });
        // This timing covers only building and queuing the request, not the network call.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1686041002424L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
    }

    /**
     * When AppLog is enabled, writes two decoded opening lines, then the method, URL, params
     * (empty when null), the signed header text and the result, then a closing line. Nothing is
     * written when AppLog is disabled.
     */
    private static void printResponse(Call call, String header, JSONObject params, JSONObject result) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppLog.isEnabled()) {
            String tag = logTag;
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (params == null ? "" : params.toString()));
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + header);
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1686041002424L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
    }

    /**
     * Writes the same sequence as printResponse, with the exception message in place of the
     * result. A null message prints as "null" through string concatenation.
     */
    private static void printFailure(Call call, String header, JSONObject params, Exception exception) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppLog.isEnabled()) {
            String tag = logTag;
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (params == null ? "" : params.toString()));
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + header);
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + exception.getMessage());
            AppLog.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1686041002424L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
    }
}
