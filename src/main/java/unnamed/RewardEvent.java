/*
 * Immutable event whose only content is a final success flag fixed at creation.
 */
package unnamed;

/**
 * The result of the launch reward check, posted once it is known.
 */
public class RewardEvent {

    private final boolean success;

    public RewardEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
