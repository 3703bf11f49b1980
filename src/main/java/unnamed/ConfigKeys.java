/*
 * Gathers app-wide settings in one class from three sources: strings from StringDecoder.decode,
 * values taken from the router returned by ServiceRouter.getInstance().getAppRouter(), and fixed
 * literals plus two hosts copied from AppConfig. The non-literal fields are set by the static
 * initializer, in declaration order, when the class is first initialized, so ServiceRouter must be
 * able to supply its app router by then. Each router getter is called once for its field, and the
 * result is kept for the life of the class, so a later change inside the router is not seen here.
 */
package unnamed;

import com.syvetor.vipgift.AppConfig;
import com.syvetor.vipgift.StringDecoder;

/**
 * Every member is a static field, so the class holds no per-instance state.
 */
public class ConfigKeys {

    /**
     * Each of these nine strings is computed once when the class initializes. They are not
     * compile-time constants, so a read of any of them from another class forces ConfigKeys to
     * initialize, and that runs every ServiceRouter call below as well.
     */
    public static final String configStringQ = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configStringR = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configStringS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configStringT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configStringU = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configStringV = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configStringW = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configStringA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configStringSecure = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 这些常量在类加载时从 ServiceRouter 读取

    public static final int configIntA = ServiceRouter.getInstance().getAppRouter().getConfigIntA();

    /**
     * Each field repeats the full getInstance().getAppRouter() chain, so both calls run once per
     * field and must return a usable object every time during the initializer. If any call throws,
     * the class fails to initialize, and under Java rules later uses of ConfigKeys in the same
     * class loader fail with NoClassDefFoundError.
     */
    public static final String configStringB = ServiceRouter.getInstance().getAppRouter().getConfigStringB();

    public static final String configStringC = ServiceRouter.getInstance().getAppRouter().getConfigStringC();

    public static final String configStringD = ServiceRouter.getInstance().getAppRouter().getConfigStringD();

    public static final String configStringE = ServiceRouter.getInstance().getAppRouter().getConfigStringE();

    public static final String configStringF = ServiceRouter.getInstance().getAppRouter().getConfigStringF();

    public static final String configStringG = ServiceRouter.getInstance().getAppRouter().getConfigStringG();

    public static final String configStringH = ServiceRouter.getInstance().getAppRouter().getConfigStringH();

    public static final String configStringI = ServiceRouter.getInstance().getAppRouter().getConfigStringI();

    public static final String configStringJ = ServiceRouter.getInstance().getAppRouter().getConfigStringJ();

    public static final String configStringK = ServiceRouter.getInstance().getAppRouter().getConfigStringK();

    public static final String configStringL = ServiceRouter.getInstance().getAppRouter().getConfigStringL();

    public static final String configStringM = ServiceRouter.getInstance().getAppRouter().getConfigStringM();

    public static final String configStringN = ServiceRouter.getInstance().getAppRouter().getConfigStringN();

    public static final String configStringO = ServiceRouter.getInstance().getAppRouter().getConfigStringO();

    public static final String configStringP = ServiceRouter.getInstance().getAppRouter().getConfigStringP();

    public static final String configStringX = ServiceRouter.getInstance().getAppRouter().getConfigStringX();

    public static final String configStringY = ServiceRouter.getInstance().getAppRouter().getConfigStringY();

    public static final String configStringZ = ServiceRouter.getInstance().getAppRouter().getConfigStringZ();

    public static final String configStringBb = ServiceRouter.getInstance().getAppRouter().getConfigStringBb();

    public static final String configStringCc = ServiceRouter.getInstance().getAppRouter().getConfigStringCc();

    public static final String configStringDd = ServiceRouter.getInstance().getAppRouter().getConfigStringDd();

    public static final String configStringEe = ServiceRouter.getInstance().getAppRouter().getConfigStringEe();

    public static final String configStringFf = ServiceRouter.getInstance().getAppRouter().getConfigStringFf();

    public static final String configStringGg = ServiceRouter.getInstance().getAppRouter().getConfigStringGg();

    public static final String configStringHh = ServiceRouter.getInstance().getAppRouter().getConfigStringHh();

    public static final String configStringIi = ServiceRouter.getInstance().getAppRouter().getConfigStringIi();

    public static final String configStringJj = ServiceRouter.getInstance().getAppRouter().getConfigStringJj();

    public static final String configStringKk = ServiceRouter.getInstance().getAppRouter().getConfigStringKk();

    public static final String configStringLl = ServiceRouter.getInstance().getAppRouter().getConfigStringLl();

    public static final String configStringMm = ServiceRouter.getInstance().getAppRouter().getConfigStringMm();

    /**
     * StoragePaths also reads configStringNn to build two of its paths, so initializing
     * StoragePaths runs this whole initializer too.
     */
    public static final String configStringNn = ServiceRouter.getInstance().getAppRouter().getConfigStringNn();

    /**
     * Like configIntA, this int takes whatever value the router getter yields during
     * initialization and stays fixed after that.
     */
    public static final int configIntO = ServiceRouter.getInstance().getAppRouter().getConfigIntO();

    public static final String configStringPp = ServiceRouter.getInstance().getAppRouter().getConfigStringPp();

    public static final String configStringQq = ServiceRouter.getInstance().getAppRouter().getConfigStringQq();

    public static final String configStringRr = ServiceRouter.getInstance().getAppRouter().getConfigStringRr();

    public static final String configStringTt = ServiceRouter.getInstance().getAppRouter().getConfigStringTt();

    public static final String configStringUu = ServiceRouter.getInstance().getAppRouter().getConfigStringUu();

    public static final String configStringVv = ServiceRouter.getInstance().getAppRouter().getConfigStringVv();

    public static final String configStringWw = ServiceRouter.getInstance().getAppRouter().getConfigStringWw();

    public static final String configStringXx = ServiceRouter.getInstance().getAppRouter().getConfigStringXx();

    public static final String configStringYy = ServiceRouter.getInstance().getAppRouter().getConfigStringYy();

    public static final String configStringZz = ServiceRouter.getInstance().getAppRouter().getConfigStringZz();

    public static final String configStringAa = ServiceRouter.getInstance().getAppRouter().getConfigStringAa();

    public static final String configStringAb = ServiceRouter.getInstance().getAppRouter().getConfigStringAb();

    public static final String configStringAc = ServiceRouter.getInstance().getAppRouter().getConfigStringAc();

    public static final String configStringAd = ServiceRouter.getInstance().getAppRouter().getConfigStringAd();

    public static final String configStringAe = ServiceRouter.getInstance().getAppRouter().getConfigStringAe();

    public static final String configStringAf = ServiceRouter.getInstance().getAppRouter().getConfigStringAf();

    public static final String configStringAg = ServiceRouter.getInstance().getAppRouter().getConfigStringAg();

    public static final String configStringAh = ServiceRouter.getInstance().getAppRouter().getConfigStringAh();

    public static final String configStringAi = ServiceRouter.getInstance().getAppRouter().getConfigStringAi();

    // the app's SDK keys and product settings: none is given in this source, so each is empty
    public static final String WECHAT_APP_ID = "";
    /**
     * These String literals and the int fields after them are compile-time constants. The compiler
     * copies their values into each class that reads them, so such reads neither initialize
     * ConfigKeys nor touch ServiceRouter. A change to one of these values reaches other classes
     * only after those classes are recompiled.
     */
    public static final String WECHAT_APP_SECRET = "";
    public static final String QQ_APP_ID = "";
    public static final String QQ_APP_KEY = "";
    public static final String WEIBO_APP_KEY = "";
    public static final String WEIBO_APP_SECRET = "";
    public static final String WEIBO_REDIRECT_URL = "";
    public static final String UMENG_PUSH_SECRET = "";
    public static final String SENSORS_ID_PREFIX = "";
    public static final String ALIYUN_CONFIG_FETCH_ID = "";
    public static final String AD_SDK_APP_ID = "";
    public static final String AD_SDK_APP_KEY = "";
    public static final String ALI_APP_ID = "";
    public static final String GDT_APP_ID = "";
    public static final String CSJ_APP_ID = "";
    public static final String KUAISHOU_APP_ID = "";
    public static final String SIGMOB_APP_ID = "";
    public static final String SIGMOB_APP_KEY = "";
    public static final String MOBVISTA_APP_ID = "";
    public static final String MOBVISTA_APP_KEY = "";
    public static final String ONEWAY_APP_ID = "";
    public static final String TUIA_APP_KEY = "";
    public static final String TUIA_APP_SECRET = "";
    public static final String WANGMAI_APP_ID = "";
    public static final String WANGMAI_APP_KEY = "";
    public static final String HUAWEI_APP_ID = "";
    public static final String XIAOMI_APP_ID = "";
    public static final String OPPO_APP_ID = "";
    public static final String VIVO_APP_ID = "";
    public static final String BINGOMOBI_APP_ID = "";
    public static final String BAIDU_APP_ID = "";
    public static final String PRODUCT_ID = "";
    public static final String MINI_PROGRAM_ORIGIN_ID = "";
    public static final String WX_APP_ID = "";
    public static final String SKIP_AD_CHANNEL = "";
    public static final String configValue = "";
    /**
     * These three int constants are inlined into reading classes in the same way as the literals
     * above.
     */
    public static final int APP_CODE = 0;
    public static final int DEFAULT_NETWORK_TYPE = 0;
    public static final int defaultDelay = 0;

    /**
     * These two fields hold whatever AppConfig.baseUrl and AppConfig.fallbackUrl refer to when
     * ConfigKeys initializes. If those AppConfig fields are reassigned later, these copies keep
     * the earlier values.
     */
    public static final String DEFAULT_HOST = AppConfig.baseUrl;
    public static final String DEFAULT_SECONDARY_HOST = AppConfig.fallbackUrl;
}
