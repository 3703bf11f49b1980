/*
 * Seven public String fields with no logic; any key missing from the server's JSON leaves its
 * field null.
 */
package unnamed;

/**
 * The user's gift as the server sends it (fastjson bean).
 */
public class GiftInfo {

    public String id;

    public String name;

    public String title;

    public String code;

    public String extra;

    public String text;

    public String account;
}
