/*
 * One no-argument hook; the implementer decides what happens after the close.
 */
package unnamed;

/**
 * Told when the no-network dialog is closed.
 */
public interface NoNetworkCallback {

    void onClose();
}
