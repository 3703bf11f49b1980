/*
 * Receives payload events, a completion signal, or an error description from a service.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ServiceCallback {

    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    void onEvent(PayloadInfo payload);

    void onCompleted();

    void onError(String info);
}
