/*
 * Base for a singly linked chain of RouteHandler objects. handle asks the subclass's canHandle
 * first, passes the data to the next handler when it declines, and returns false at the end of the
 * chain. Links are set through setNext and read through getNext.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public abstract class ChainHandler implements RouteHandler {
    protected RouteHandler next;

    @Override
    public boolean handle(Context context, String data) {
        long start = System.currentTimeMillis();

        // A true answer stops the walk, so later handlers never see this data.
        if (canHandle(context, data)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041002111L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return true;
        }
        
        if (next != null) {
            // The chain is walked by recursion, so links must not form a loop.
            boolean result = this.next.handle(context, data);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1686041002111L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return result;
        }
        
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002111L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return false;
    }

    /**
     * Returning true claims the data and ends the chain; returning false hands it on.
     */
    public abstract boolean canHandle(Context context, String data);

    @Override
    public void setNext(RouteHandler handler) {
        long start = System.currentTimeMillis();
        // Replaces any existing link, so the handlers previously linked after this one drop out of
        // the chain.
        this.next = handler;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002111L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public RouteHandler getNext() {
        long start = System.currentTimeMillis();
        RouteHandler result = next;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002111L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }
}
