/*
 * Events, completion and errors are all ignored unless overridden, so an onError message that no
 * subclass handles is lost.
 */
package unnamed;

/**
 * A ServiceCallback that does nothing: override only the answers you need.
 */
public class AuthCallbackAdapter implements ServiceCallback {

    @Override
    public void onEvent(PayloadInfo payload) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(String info) {
    }
}
