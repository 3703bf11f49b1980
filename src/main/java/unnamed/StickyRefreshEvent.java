package unnamed;

/**
 * Posted sticky when the game's main page is ready.
 */
public class StickyRefreshEvent {
}
