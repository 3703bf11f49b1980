/*
 * Each request answers through one of two methods: the parsed AccountInfo or an error text.
 */
package unnamed;

/**
 * Answer of a profile request: the account, or an error message.
 */
public interface AccountListener {

    void onSuccess(AccountInfo accountInfo);

    void onError(String message);
}
