/*
 * Single-method callback that receives a validity flag and an identifier string together.
 */
package unnamed;

/**
 * Told once the CDID query has finished: whether a valid id came back, and the CDID in use.
 */
public interface CdidCallback {
    void onResult(boolean valid, String cdid);
}
