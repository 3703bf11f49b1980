/*
 * Two-path result callback: a GiftInfo on success, otherwise a failure message string.
 */
package unnamed;

/**
 * Answer of the gift check: the gift, or a message.
 */
public interface GiftCallback {

    void onSuccess(GiftInfo giftInfo);

    void onFailure(String message);
}
