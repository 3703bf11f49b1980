/*
 * Primitive int consumer, which avoids the boxing a generic callback would need.
 */
package unnamed;

public interface IntCallback {

    void accept(int value);
}
