/*
 * Sends a protobuf-encoded request through Volley and turns the enveloped reply into a typed
 * protobuf message for the caller. Callers start with create, which stores the response prototype;
 * then setMessage supplies the body, and build3 or buildRequest checks the queue and builds the
 * request. When the base class asks for a Volley request, buildVolleyRequest wraps the body,
 * prototype and token in a ProtobufResponseRequest. That request returns the raw bytes from the
 * network, and handleResponse decodes them as a NetProtobuf.Response envelope: code DEFAULT_VALUE
 * yields a message built from the envelope's data, and any other code yields a
 * StarbabaServerError. Results come back through the outer deliverResponse or deliverError, which
 * log and then call the listeners held by BaseRequest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.net.BaseRequest;
import com.polestar.core.base.net.RequestQueueProvider;
import com.polestar.core.base.net.StarbabaServerError;
import com.polestar.core.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * T is the message type expected in the reply; the request body can be any Message type.
 */
public class ProtobufRequest<T extends Message> extends BaseRequest<ProtobufRequest<T>, T> {

    /**
     * Instance of T used only for newBuilderForType when the reply payload is parsed; set only
     * through create.
     */
    private final T responsePrototype;
    /**
     * Serialized as the HTTP body; may be null, in which case no body is sent and the logs print
     * an empty string for it.
     */
    private final Message requestMessage;

    /**
     * Relies on the inherited params and requestQueue fields, which build3 checks before
     * construction.
     */
    public static class Builder<T extends Message> extends BaseRequest.Builder {

        /**
         * Private, so builders come only from create, which supplies the queue from
         * RequestQueueProvider.
         */
        private Builder(Context context, RequestQueue requestQueue){
            super(context, requestQueue);
        }

        private Message message;
        private T prototype;

        /**
         * The type parameter M is independent of T, so the request message may differ in type from
         * the expected response.
         */
        public <M extends Message> Builder<T> setMessage(M message) {
            long start = System.currentTimeMillis();
			this.message = message;
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        /**
         * Private; only create calls it, so the prototype is fixed when the builder is made.
         */
        private Builder<T> setPrototype(T prototype) {
            long start = System.currentTimeMillis();
			this.prototype = prototype;
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return this;
        }

        /**
         * Order matters: params is defaulted first, then a null queue throws
         * IllegalArgumentException before any request object exists.
         */
        public ProtobufRequest<T> build3() {
            long start = System.currentTimeMillis();
			// Guarantees the built request never carries a null params object.
			if (params == null) {
                params = new JSONObject();
            }
            if (requestQueue == null) {
                long cast = System.currentTimeMillis() -  start;
                if(cast > 1686041002425L) {
                    System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The raw constructor call copies the message and prototype out of this builder.
            ProtobufRequest<T> request = new ProtobufRequest(this);
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return request;
        }

        @Override
        public BaseRequest buildRequest() {
            long start = System.currentTimeMillis();
			BaseRequest request = build3();
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return request;
        }
    }

    /**
     * retryCount is set after super so that it overrides whatever the base constructor assigned.
     */
    protected ProtobufRequest(Builder<T> builder) {
        super(builder);
        requestMessage = builder.message;
        responsePrototype = builder.prototype;
        this.retryCount = 0;
    }

    @Override
    protected Request<?> buildVolleyRequest(String token, JSONObject params) {
        long start = System.currentTimeMillis();
		Response.Listener<Message> responseListener = response -> deliverResponse(token, response);

        Response.ErrorListener errorListener = error -> deliverError(token, error);
        // Raw type: the outer request's Message-typed listener is passed without checking it
        // against T.
        ProtobufResponseRequest request = new ProtobufResponseRequest(
                method,
                url,
                token,
                requestMessage,
                responsePrototype,
                responseListener,
                errorListener);
        // A retry policy set on the builder wins; otherwise Volley's DefaultRetryPolicy gets a
        // 30000 ms timeout, 1 retry and multiplier 1.0, so the retry waits up to 30000 + 30000 ×
        // 1.0 = 60000 ms.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }
        // The logged body is params when it is present; otherwise it is the protobuf message
        // printed as JSON.
        if (AppLog.isEnabled()) {
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            if (this.params != null) {
                AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.params.toString());
            } else {
                AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestMessage != null ? new JsonFormat().printToString(requestMessage) : ""));
            }
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long cast = System.currentTimeMillis() -  start;
        if(cast > 1686041002426L) {
            System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return request;
    }

    /**
     * Runs after the inner request has already decoded the envelope and built the typed message.
     */
    private void deliverResponse(String token, Message response) {
        long start = System.currentTimeMillis();
		if (AppLog.isEnabled()) {
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestMessage != null ? new JsonFormat().printToString(requestMessage) : ""));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (response != null ? new JsonFormat().printToString(response) : ""));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The raw cast lets the decoded Message reach the base listener without an unchecked
        // generic call; no listener means the result is dropped.
        if (listener != null) {
            ((Response.Listener) listener).onResponse(response);
        }
        long cast = System.currentTimeMillis() -  start;
        if(cast > 1686041002426L) {
            System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null error is logged as an empty string, but it is still passed to the error listener.
     */
    private void deliverError(String token, VolleyError error) {
        long start = System.currentTimeMillis();
		if (AppLog.isEnabled()) {
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestMessage != null ? new JsonFormat().printToString(requestMessage) : ""));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + token);
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : ""));
            AppLog.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long cast = System.currentTimeMillis() -  start;
        if(cast > 1686041002426L) {
            System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Entry point: the builder is created with the app's shared queue and the prototype; the
     * caller then adds the message and builds.
     */
    public static <T extends Message> Builder<T> create(Context context, T prototype) {
        long start = System.currentTimeMillis();
		Builder builder = new Builder(context, RequestQueueProvider.getQueue(context))
                .setPrototype(prototype);
        long cast = System.currentTimeMillis() -  start;
        if(cast > 1686041002426L) {
            System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }

    /**
     * The response type is byte[], so parsing only copies the bytes and decoding happens later in
     * handleResponse, at delivery.
     */
    public static class ProtobufResponseRequest<T extends Message> extends Request<byte[]> {

        private final Response.Listener<T> listener;
        /**
         * Guards only the read of listener in handleResponse.
         */
        private final Object lock = new Object();
        private final MessageLite requestBody;
        private final T responsePrototype;
        private final String authToken;
        /**
         * The envelope code that counts as success; every other code becomes a
         * StarbabaServerError.
         */
        public static final int DEFAULT_VALUE = 0;;

        public ProtobufResponseRequest(int method, String url, String authToken, MessageLite requestBody,
                                       T responsePrototype, Response.Listener<T> listener,
                                       Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.authToken = authToken;
            this.requestBody = requestBody;
            this.listener = listener;
            this.responsePrototype = responsePrototype;
        }

        @Override
        protected void deliverResponse(byte[] generalResponse) {
            long start = System.currentTimeMillis();
			handleResponse(generalResponse);
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        
        @Override
        public String getBodyContentType() {
            long start = System.currentTimeMillis();
			String contentType = StringDecoder.decode(new byte[]{}, new byte[]{});
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return contentType;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long start = System.currentTimeMillis();
			if(!TextUtils.isEmpty(authToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken);
                long cast = System.currentTimeMillis() -  start;
                if(cast > 1686041002425L) {
                    System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
                return headers;
            }
            Map<String, String> headers = super.getHeaders();
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
            return headers;
        }

        @Override
        public byte[] getBody() {
            long start = System.currentTimeMillis();
			if (requestBody != null) {
                byte[] body = requestBody.toByteArray();
                long cast = System.currentTimeMillis() -  start;
                if(cast > 1686041002425L) {
                    System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return body;
            }
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long start = System.currentTimeMillis();
			Response<byte[]> resp;
            try {
                resp = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                Response<byte[]> errorResponse = Response.error(new ParseError(e));
                long cast = System.currentTimeMillis() -  start;
                if(cast > 1686041002425L) {
                    System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return errorResponse;
            }
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return resp;
        }

        /**
         * Example: an envelope with code 0 and data bytes D gives the listener a new T merged from
         * D. Code 3 with msg "m" gives a StarbabaServerError with code 3 and message "m".
         */
        protected void handleResponse(byte[] generalResponse) {
            long start = System.currentTimeMillis();
			try {
                NetProtobuf.Response response = NetProtobuf.Response.parseFrom(generalResponse);
                // This info log is not gated by AppLog.isEnabled here, unlike the other logs.
                AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + new JsonFormat().printToString(response));
                if (response.getCode() == DEFAULT_VALUE) {
                    // With no listener, a successful reply is ignored without error.
                    if (listener != null) {
                        Response.Listener<T> responseListener;
                        // Only reading the listener is guarded; the callback runs outside the lock.
                        synchronized (lock) {
                            responseListener = listener;
                        }
                        // mergeFrom throws InvalidProtocolBufferException on malformed data, which
                        // the catch below turns into a ParseError. Other runtime exceptions from
                        // build are not caught here.
                        responseListener.onResponse((T) responsePrototype.newBuilderForType().mergeFrom(response.getData()).build());
                    }
                } else {
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(response.getCode());
                    error.setMessage(response.getMsg());
                    // Volley's Request.deliverError forwards to the error listener given in the
                    // constructor, which is the outer deliverError.
                    deliverError(error);
                }
            } catch (InvalidProtocolBufferException e) {
                // The stack trace is printed only when logging is enabled; the error is delivered
                // either way.
                if (AppLog.isEnabled()) {
                    e.printStackTrace();
                }
                VolleyError error = new ParseError(e);
                // Copies the protobuf exception's trace so the ParseError points at where parsing
                // failed.
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
            long cast = System.currentTimeMillis() -  start;
            if(cast > 1686041002425L) {
                System.out.println(cast + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
