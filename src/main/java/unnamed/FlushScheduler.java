/*
 * Single-method contract that takes an int level whose meaning implementers define.
 */
package unnamed;

/**
 * Plans the next upload of the cached statistics.
 */
public interface FlushScheduler {

    void scheduleFlush(int level);
}
