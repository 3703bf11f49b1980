/*
 * Every call is void and argument-free, so implementations hold the count and its state
 * themselves.
 */
package unnamed;

/**
 * Counts time while the app is in use: resume/pause follow the app, start/stop the counting.
 */
public interface UsageTracker {

    void resume();

    void startCounting();

    void pause();

    void stopCounting();
}
