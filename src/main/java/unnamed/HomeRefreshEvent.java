package unnamed;

/**
 * The home screen is to refresh.
 */
public class HomeRefreshEvent {
}
