/*
 * Immutable carrier: the final state field means every receiver of one event sees the same value.
 */
package unnamed;

/**
 * Posted on the EventBus when connectivity changes: state 0 = a network is available, 1 = none.
 */
public class NetworkStateEvent {

    public final int state;

    public NetworkStateEvent(int state) {
        this.state = state;
    }
}
