/*
 * Records per-call network timings for OkHttp by translating each lifecycle callback into a call
 * on the static TimerRegistry, using the request URL string as the key. newFactory hands OkHttp a
 * factory that builds a fresh listener for every Call, so the url field belongs to exactly one
 * call. callStart must run first: it stores the URL and creates and starts the timer that every
 * later mark refers to. Spans A to G bracket DNS, connect, TLS, request headers, request body,
 * response headers and response body, and the call closes with markEndTime on success or
 * markStopTime on failure.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports the phases of an OkHttp call to {@link TimerRegistry}, keyed by the request URL.
 */
public class TimingEventListener extends EventListener {
  /**
   * Set only in callStart and read by every later callback; it is null until callStart has run, so
   * any mark made before then would pass a null key to TimerRegistry.
   */
  private String url;

  /**
   * OkHttp calls the returned factory's create once per Call, which is what keeps each listener's
   * url separate from concurrent calls.
   */
  public static EventListener.Factory newFactory() {
    long startTime = System.currentTimeMillis();
    EventListener.Factory factory = new EventListener.Factory() {
      // Builds a new listener with no URL yet; the URL is filled in when OkHttp delivers callStart
      // to it.
      @Override
      public EventListener create(Call call) {
        long startTime0 = System.currentTimeMillis();
        TimingEventListener listener = new TimingEventListener();
        // Each method times its own body and prints the elapsed milliseconds only when they exceed
        // a fixed bound; this never changes what is recorded.
        long executionTime = System.currentTimeMillis() - startTime0;
        if (executionTime > 1686041002423L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return listener;
      }
    };
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    return factory;
  }

  @Override
  public void callStart(Call call) {
    long startTime = System.currentTimeMillis();
    super.callStart(call);
    // The full URL string, query included, becomes the key, so two calls made with identical URL
    // strings share one key in TimerRegistry.
    url = call.request().url().toString();
    // The timer is created before it is started and before any span mark, because later callbacks
    // all address it by this key.
    TimerRegistry.createTimer(url);
    TimerRegistry.startTimer(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void dnsStart(Call call, String domainName) {
    long startTime = System.currentTimeMillis();
    super.dnsStart(call, domainName);
    // Span A covers name resolution; OkHttp skips DNS when it reuses a pooled connection, so this
    // span may never be marked for such a call.
    TimerRegistry.markSpanAStart(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    long startTime = System.currentTimeMillis();
    super.dnsEnd(call, domainName, inetAddressList);
    TimerRegistry.markSpanAEnd(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    long startTime = System.currentTimeMillis();
    super.connectStart(call, inetSocketAddress,
        proxy);
    // Span B opens for each connection attempt; a retry on another route calls this again and
    // restarts the mark.
    TimerRegistry.markSpanBStart(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void secureConnectStart(Call call) {
    long startTime = System.currentTimeMillis();
    super.secureConnectStart(call);
    // Only HTTPS connections reach this callback, so span C is left unmarked for plain HTTP.
    // OkHttp fires it between connectStart and connectEnd, which nests span C inside span B.
    TimerRegistry.markSpanCStart(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void secureConnectEnd(Call call, Handshake handshake) {
    long startTime = System.currentTimeMillis();
    super.secureConnectEnd(call, handshake);
    TimerRegistry.markSpanCEnd(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      Protocol protocol) {
    long startTime = System.currentTimeMillis();
    super.connectEnd(call, inetSocketAddress,
        proxy,
        protocol);
    // Span B closes here only on success; a failed attempt goes to connectFailed instead.
    TimerRegistry.markSpanBEnd(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      Protocol protocol, IOException ioe) {
    long startTime = System.currentTimeMillis();
    // Nothing is marked on failure, so span B keeps the start from the failed attempt until a
    // later attempt starts it again.
    super.connectFailed(call, inetSocketAddress,
        proxy,
        protocol,
        ioe);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void connectionAcquired(Call call, Connection connection) {
    long startTime = System.currentTimeMillis();
    // Pool acquire and release are passed to the base class only; connection reuse leaves no entry
    // in the registry.
    super.connectionAcquired(call, connection);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void connectionReleased(Call call, Connection connection) {
    long startTime = System.currentTimeMillis();
    super.connectionReleased(call, connection);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void requestHeadersStart(Call call) {
    long startTime = System.currentTimeMillis();
    super.requestHeadersStart(call);
    // Span D covers writing the request headers.
    TimerRegistry.markSpanDStart(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void requestHeadersEnd(Call call, Request request) {
    long startTime = System.currentTimeMillis();
    super.requestHeadersEnd(call, request);
    TimerRegistry.markSpanDEnd(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void requestBodyStart(Call call) {
    long startTime = System.currentTimeMillis();
    super.requestBodyStart(call);
    // OkHttp sends this only for requests that carry a body, so a GET normally leaves span E
    // unmarked.
    TimerRegistry.markSpanEStart(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void requestBodyEnd(Call call, long byteCount) {
    long startTime = System.currentTimeMillis();
    super.requestBodyEnd(call, byteCount);
    // byteCount is not forwarded; only the end time of span E is recorded.
    TimerRegistry.markSpanEEnd(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void responseHeadersStart(Call call) {
    long startTime = System.currentTimeMillis();
    super.responseHeadersStart(call);
    // Span F runs from waiting for the response headers until they have been read, so it includes
    // the server's time to first byte.
    TimerRegistry.markSpanFStart(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void responseHeadersEnd(Call call, Response response) {
    long startTime = System.currentTimeMillis();
    super.responseHeadersEnd(call, response);
    TimerRegistry.markSpanFEnd(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void responseBodyStart(Call call) {
    long startTime = System.currentTimeMillis();
    super.responseBodyStart(call);
    // Span G ends in responseBodyEnd, which OkHttp sends once the caller has consumed or closed
    // the body, so its length depends on the reader as well as the network.
    TimerRegistry.markSpanGStart(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void responseBodyEnd(Call call, long byteCount) {
    long startTime = System.currentTimeMillis();
    super.responseBodyEnd(call, byteCount);
    TimerRegistry.markSpanGEnd(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void callEnd(Call call) {
    long startTime = System.currentTimeMillis();
    super.callEnd(call);
    // Successful completion records an end time; paired with callFailed below, each call reports
    // exactly one of the two outcomes.
    TimerRegistry.markEndTime(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void callFailed(Call call, IOException ioe) {
    long startTime = System.currentTimeMillis();
    super.callFailed(call, ioe);
    // A failure records a stop time rather than an end time and ignores the exception, so the
    // registry sees that the call ended but not why.
    TimerRegistry.markStopTime(url);
    long executionTime = System.currentTimeMillis() - startTime;
    if (executionTime > 1686041002424L) System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }
}
