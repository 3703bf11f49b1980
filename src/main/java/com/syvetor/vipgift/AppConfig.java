/*
 * A single holder of fixed, build-wide settings: a final class with only public static final
 * fields, so there is no instance state and every value is read directly by name. The fields are
 * flags, text values, a build type, two service addresses, two numeric limits and a version name;
 * nothing here computes, validates or changes them.
 */
package com.syvetor.vipgift;

public final class AppConfig {
    public static final boolean flagA = false;
    public static final boolean flagL = false;

    public static final String stringA = "";
    public static final String stringB = "";
    public static final String stringC = "";
    public static final String stringD = "";
    public static final String stringE = "";
    public static final int intE = 100;
    public static final String stringF = "";
    /**
     * stringG, stringH, stringI and stringK hold digits as String, so any caller needing a number
     * must parse them itself.
     */
    public static final String stringG = "20";
    public static final String stringH = "20000";
    public static final String stringI = "30085";
    public static final String stringJ = "";
    public static final String stringK = "20021";

    public static final String stringL = "";

    public static final String stringM = "";
    public static final String stringN = "";
    public static final String stringO = "";
    public static final String stringP = "";
    public static final String stringQ = "";
    public static final String stringR = "";

    public static final String stringS = "";
    public static final String stringT = "";
    public static final String stringU = "";
    public static final String stringV = "";
    public static final String stringW = "";
    public static final String stringX = "";
    public static final String stringY = "";
    public static final String stringZ = "";
    public static final String stringAa = "";
    public static final String stringAb = "";
    public static final String stringAc = "";
    public static final String stringAd = "";
    public static final String stringAe = "";
    public static final String stringAf = "";

    public static final String buildType = "release";
    public static final String stringAg = "";
    public static final String stringAh = "";
    /**
     * baseUrl and fallbackUrl currently hold the same value, so switching to the fallback reaches
     * the same address until one of them is changed.
     */
    public static final String baseUrl = "https://service.example/";
    public static final String fallbackUrl = "https://service.example/";

    public static final String extraB = "";
    public static final String extraD = "";
    public static final String extraG = "";
    public static final String extraH = "";
    public static final String extraI = "";
    public static final String extraK = "";
    public static final String extraM = "";
    public static final String extraN = "";
    public static final String extraO = "";
    public static final String extraP = "";
    public static final String extraQ = "";
    public static final String extraR = "";
    public static final String extraU = "";
    public static final String extraV = "";
    public static final String extraW = "";
    public static final String extraX = "";
    public static final String extraY = "";

    /**
     * sizeLimit and codeLimit are boxed Integer, unlike intE, so they are not constant expressions
     * and cannot be used as switch case labels; comparing two Integer values with == checks
     * identity, not value.
     */
    public static final Integer sizeLimit = 2500000;
    public static final Integer codeLimit = 212;
    public static final String versionName = "1.0.0";
}
