/*
 * Builds a fixed handler chain once, during class initialization, in this order: WebPageHandler,
 * WithdrawHandler, DialogHandler, ActivityHandler. route returns whether any of them accepted the
 * argument.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

class DeepLinkRouter {
    private static ChainHandler chain = new WebPageHandler();

    static {
        ChainHandler withdraw = new WithdrawHandler();
        chain.setNext(withdraw);

        ChainHandler dialog = new DialogHandler();
        withdraw.setNext(dialog);

        ChainHandler activity = new ActivityHandler();
        dialog.setNext(activity);
    }

    public static boolean route(Context context, String arg) {
        long start = System.currentTimeMillis();
        // Order matters: a handler earlier in the chain that accepts the data hides it from those
        // after it.
        boolean result = chain.handle(context, arg);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002110L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }
}
