/*
 * Links form a chain through setNext and getNext; handle receives a Context and the route data as
 * a string.
 */
package unnamed;

import android.content.Context;

/**
 * One link of a chain that handles a route (JSON): handles it or hands it to the next link.
 */
public interface RouteHandler {

    boolean handle(Context context, String data);

    void setNext(RouteHandler handler);

    RouteHandler getNext();
}
