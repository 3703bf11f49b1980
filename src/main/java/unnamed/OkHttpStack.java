/*
 * Adapts Volley's HttpStack to OkHttp. performRequest copies the headers, maps the Volley method
 * and body onto an OkHttp request, and runs it synchronously on a per-request client whose read,
 * connect and write timeouts all equal the Volley request's timeout. The OkHttp response is then
 * turned into an Apache HttpResponse with status line, entity and headers. The body stream goes
 * into the entity unread, so the caller must read it.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import com.syvetor.vipgift.StringDecoder;

public class OkHttpStack implements HttpStack {

	/**
	 * The shared base client. newBuilder derives a client that shares its connection pool and
	 * dispatcher.
	 */
	private final OkHttpClient client;

	public OkHttpStack(OkHttpClient client) {
		this.client = client;
	}

	private static HttpEntity toHttpEntity(Response response) throws IOException {
		BasicHttpEntity entity = new BasicHttpEntity();
		ResponseBody body = response.body();

		// The stream is not buffered, and OkHttp reports -1 as the length when it is unknown.
		entity.setContent(body.byteStream());
		entity.setContentLength(body.contentLength());
		entity.setContentEncoding(response.header(StringDecoder.decode(new byte[]{}, new byte[]{})));

		if (body.contentType() != null) {
			// Only the top-level type is kept, so "application/json; charset=utf-8" becomes
			// "application". Without a content type the entity has none.
			entity.setContentType(body.contentType().type());
		}
		return entity;
	}

	// Maps Volley's request method codes onto the OkHttp builder
	private static void applyMethod(Request.Builder builder, com.android.volley.Request<?> request) throws IOException, AuthFailureError {
		switch (request.getMethod()) {
			case Method.GET:
				builder.get();
				break;
			case Method.POST:
				builder.post(createRequestBody(request));
				break;
			case Method.PUT:
				builder.put(createRequestBody(request));
				break;
			case Method.DELETE:
				builder.delete();
				break;
			case Method.HEAD:
				builder.head();
				break;
			case Method.OPTIONS:
				builder.method(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
				break;
			case Method.TRACE:
				builder.method(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
				break;
			case Method.PATCH:
				builder.patch(createRequestBody(request));
				break;
			// Uses the older getPostBody and becomes a POST only when that body is non-null.
			// Otherwise the builder keeps its default GET.
			case Method.DEPRECATED_GET_OR_POST: {
				byte[] body = request.getPostBody();
				if (body != null) {
					builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), body));
				}
				break;
			}
			default:
				throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private static RequestBody createRequestBody(com.android.volley.Request request) throws AuthFailureError {
		final byte[] body = request.getBody();
		// A null body is passed on as null, and OkHttp rejects post, put and patch without a body.
		if (body == null) return null;

		return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
	}

	private static ProtocolVersion toProtocolVersion(Protocol protocol) {
		// HTTP/1.0, HTTP/1.1 and HTTP/2 map to their major and minor numbers, and SPDY_3 maps to
		// 3.1. Any other constant throws IllegalAccessError, which is an Error and escapes the
		// IOException handling of callers.
		switch (protocol) {
			case HTTP_1_0:
				return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0);
			case HTTP_1_1:
				return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 1);
			case SPDY_3:
				return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 3, 1);
			case HTTP_2:
				return new ProtocolVersion(StringDecoder.decode(new byte[]{}, new byte[]{}), 2, 0);
			default:
				throw new IllegalAccessError(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	public HttpResponse performRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		int timeoutMs = request.getTimeoutMs();

		// A derived client is built on each call so the shared client is never changed. For
		// example, a 2500 ms Volley timeout gives 2500 ms for each of connect, read and write.
		OkHttpClient.Builder clientBuilder = this.client.newBuilder()
				.readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);

		okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();

		// Request headers are added first and the additional headers after them. addHeader
		// appends, so a name present in both maps is sent twice rather than replaced.
		for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
			okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
		}

		for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
			okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
		}

		applyMethod(okHttpRequestBuilder, request);

		// execute blocks the calling thread until the response headers arrive.
		Response response = clientBuilder.build().newCall(
				okHttpRequestBuilder
						.url(request.getUrl())
						.build()
		).execute();

		BasicStatusLine statusLine = new BasicStatusLine(
				toProtocolVersion(response.protocol()),
				response.code(),
				response.message()
		);

		BasicHttpResponse httpResponse = new BasicHttpResponse(statusLine);
		httpResponse.setEntity(toHttpEntity(response));

		Headers headers = response.headers();

		for (int i = 0, len = headers.size(); i < len; i++) {
			final String name = headers.name(i), value = headers.value(i);
			// Header entries with a null name are skipped.
			if (name != null) {
				httpResponse.addHeader(new BasicHeader(name, value));
			}
		}
		return httpResponse;
	}
}
