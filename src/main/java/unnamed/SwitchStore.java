/*
 * Reads and writes one boolean; setFlag also returns a boolean result.
 */
package unnamed;

/**
 * A stored on/off switch.
 */
public interface SwitchStore {
    boolean getFlag();

    boolean setFlag(boolean flag);
}
