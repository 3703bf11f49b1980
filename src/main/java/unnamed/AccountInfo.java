/*
 * Three public string fields filled by fastjson, with no getters or checks, so any of them may be
 * null.
 */
package unnamed;

/**
 * The logged-in user's profile as the server sends it (fastjson bean, cached in prefs).
 */
public class AccountInfo {

    public String userId;

    public String accountId;

    public String key;
}
