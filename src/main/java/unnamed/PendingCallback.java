package unnamed;

/**
 * A callback held by PendingNavigation until it is taken.
 */
public interface PendingCallback {
}
