/*
 * An eager singleton holds no state of its own. refresh asks the main service to reload VIP info,
 * and handleNatureChannel does nothing more than that same reload.
 */
package unnamed;

/**
 * The server's user state that the app keeps (VIP state, nature-channel flag, activation time):
 * fetched again whenever it may have changed.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public void refresh() {
        ServiceRouter.getInstance().getMainService().refreshVipInfo();
    }

    public void handleNatureChannel() {
        refresh();
    }
}
