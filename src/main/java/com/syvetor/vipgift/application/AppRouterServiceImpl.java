/*
 * Implements AppRouterService by returning the application given at construction, static fields of
 * AppConfig, or fixed values. The mapping is not uniform. The single-letter getters read
 * AppConfig's string fields, the doubled-letter ones read its extra fields, and Aa to Ah read the
 * stringAa to stringAh fields. Several string getters return a fixed empty string, and both int
 * getters return 0, whatever AppConfig holds. Every value is read from AppConfig at call time, so
 * the implementation keeps no copy of its own.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.syvetor.business.router.app.AppRouterService;
import com.syvetor.vipgift.AppConfig;

/**
 * The app's build settings (AppConfig) as the business code reads them through ConfigKeys, and the
 * application itself.
 */
public class AppRouterServiceImpl implements AppRouterService {

    private final Application application;

    public AppRouterServiceImpl(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        // Returns the instance passed to the constructor, which VipgiftApplication supplies as
        // itself.
        return application;
    }

    @Override
    public int getConfigIntA() {
        // Fixed 0. No AppConfig field is read.
        return 0;
    }

    @Override
    public String getConfigStringB() {
        return AppConfig.stringB;
    }

    @Override
    public String getConfigStringC() {
        return AppConfig.stringC;
    }

    @Override
    public String getConfigStringD() {
        return AppConfig.stringD;
    }

    @Override
    public String getConfigStringE() {
        return AppConfig.stringE;
    }

    @Override
    public String getConfigStringF() {
        return AppConfig.stringF;
    }

    @Override
    public String getConfigStringG() {
        return AppConfig.stringG;
    }

    @Override
    public String getConfigStringH() {
        return AppConfig.stringH;
    }

    @Override
    public String getConfigStringI() {
        return AppConfig.stringI;
    }

    @Override
    public String getConfigStringJ() {
        return AppConfig.stringJ;
    }

    @Override
    public String getConfigStringK() {
        return AppConfig.stringK;
    }

    @Override
    public String getConfigStringL() {
        return AppConfig.stringL;
    }

    @Override
    public String getConfigStringM() {
        return AppConfig.stringM;
    }

    @Override
    public String getConfigStringN() {
        return AppConfig.stringN;
    }

    @Override
    public String getConfigStringO() {
        return AppConfig.stringO;
    }

    @Override
    public String getConfigStringP() {
        return AppConfig.stringP;
    }

    @Override
    public String getConfigStringX() {
        // After P the single-letter getters continue at X, Y and Z. There are none for Q to W.
        return AppConfig.stringX;
    }

    @Override
    public String getConfigStringY() {
        return AppConfig.stringY;
    }

    @Override
    public String getConfigStringZ() {
        return AppConfig.stringZ;
    }

    @Override
    public String getConfigStringBb() {
        // The doubled-letter getters read AppConfig's extra fields rather than its string fields:
        // Bb gives extraB, Dd gives extraD, and so on.
        return AppConfig.extraB;
    }

    @Override
    public String getConfigStringCc() {
        // A fixed empty string, with no AppConfig field read. Ee, Ff, Jj, Ll, Tt, Zz and Ai behave
        // the same way.
        return "";
    }

    @Override
    public String getConfigStringDd() {
        return AppConfig.extraD;
    }

    @Override
    public String getConfigStringEe() {
        return "";
    }

    @Override
    public String getConfigStringFf() {
        return "";
    }

    @Override
    public String getConfigStringGg() {
        return AppConfig.extraG;
    }

    @Override
    public String getConfigStringHh() {
        return AppConfig.extraH;
    }

    @Override
    public String getConfigStringIi() {
        return AppConfig.extraI;
    }

    @Override
    public String getConfigStringJj() {
        return "";
    }

    @Override
    public String getConfigStringKk() {
        return AppConfig.extraK;
    }

    @Override
    public String getConfigStringLl() {
        return "";
    }

    @Override
    public String getConfigStringMm() {
        return AppConfig.extraM;
    }

    @Override
    public String getConfigStringNn() {
        return AppConfig.extraN;
    }

    @Override
    public int getConfigIntO() {
        // Fixed 0, like getConfigIntA. The extra fields are not consulted.
        return 0;
    }

    @Override
    public String getConfigStringPp() {
        return AppConfig.extraP;
    }

    @Override
    public String getConfigStringQq() {
        return AppConfig.extraQ;
    }

    @Override
    public String getConfigStringRr() {
        return AppConfig.extraR;
    }

    @Override
    public String getConfigStringTt() {
        return "";
    }

    @Override
    public String getConfigStringUu() {
        return AppConfig.extraU;
    }

    @Override
    public String getConfigStringVv() {
        return AppConfig.extraV;
    }

    @Override
    public String getConfigStringWw() {
        return AppConfig.extraW;
    }

    @Override
    public String getConfigStringXx() {
        return AppConfig.extraX;
    }

    @Override
    public String getConfigStringYy() {
        return AppConfig.extraY;
    }

    @Override
    public String getConfigStringZz() {
        return "";
    }

    @Override
    public String getConfigStringAa() {
        // From Aa onward the getters read AppConfig's stringAa to stringAh fields, named like
        // their getters.
        return AppConfig.stringAa;
    }

    @Override
    public String getConfigStringAb() {
        return AppConfig.stringAb;
    }

    @Override
    public String getConfigStringAc() {
        return AppConfig.stringAc;
    }

    @Override
    public String getConfigStringAd() {
        return AppConfig.stringAd;
    }

    @Override
    public String getConfigStringAe() {
        return AppConfig.stringAe;
    }

    @Override
    public String getConfigStringAf() {
        return AppConfig.stringAf;
    }

    @Override
    public String getConfigStringAg() {
        return AppConfig.stringAg;
    }

    @Override
    public String getConfigStringAh() {
        return AppConfig.stringAh;
    }

    @Override
    public String getConfigStringAi() {
        // Fixed empty string, the only Aa-series getter not backed by AppConfig.
        return "";
    }
}
