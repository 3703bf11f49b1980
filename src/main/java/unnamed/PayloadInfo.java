/*
 * Mutable data carrier with only public String fields and no logic. Every field starts null, so
 * readers must handle any field that was never filled.
 */
package unnamed;

/**
 * A third-party (WeChat) user's data as handed from login to the app server's requests.
 */
public class PayloadInfo {

    // filled from the WeChat user map (WeixinAuthHelper)
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;

    // read by the request builders (RequestService)
    public String type;
    public String status;
    public String count;
    public String token;
    public String extra;
    public String flag;
    public String state;
}
