/*
 * Carries a CompletionHandler so whoever handles the event can answer the original asker
 * asynchronously; the handler is fixed at construction.
 */
package unnamed;

import wendu.dsbridge.CompletionHandler;

/**
 * A page or the game asks for the launch status; the main screen answers through the handler.
 */
public class LaunchStatusEvent {

    private final CompletionHandler handler;

    public LaunchStatusEvent(CompletionHandler handler) {
        this.handler = handler;
    }

    public CompletionHandler getHandler() {
        return handler;
    }
}
