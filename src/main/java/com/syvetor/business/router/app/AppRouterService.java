/*
 * Gives business code a read-only view of the app's configuration, which it queries in place of
 * the app's own constants. There is one accessor for the Application and a long row of getters
 * with fixed names. Two of them, getConfigIntA and getConfigIntO, return int; all the others
 * return String.
 */
package com.syvetor.business.router.app;

import android.app.Application;

/**
 * The app's own settings (build config values) and application, handed to the business code by
 * the app at its start (ServiceRouter.setAppRouter).
 */
public interface AppRouterService {

    /**
     * Gives business code an application-wide Context without holding on to an Activity.
     */
    Application getApplication();

    int getConfigIntA();

    String getConfigStringB();

    String getConfigStringC();

    String getConfigStringD();

    String getConfigStringE();

    String getConfigStringF();

    String getConfigStringG();

    String getConfigStringH();

    String getConfigStringI();

    String getConfigStringJ();

    String getConfigStringK();

    String getConfigStringL();

    String getConfigStringM();

    String getConfigStringN();

    String getConfigStringO();

    String getConfigStringP();

    String getConfigStringX();

    String getConfigStringY();

    String getConfigStringZ();

    String getConfigStringBb();

    String getConfigStringCc();

    String getConfigStringDd();

    String getConfigStringEe();

    String getConfigStringFf();

    String getConfigStringGg();

    String getConfigStringHh();

    String getConfigStringIi();

    String getConfigStringJj();

    String getConfigStringKk();

    String getConfigStringLl();

    String getConfigStringMm();

    String getConfigStringNn();

    int getConfigIntO();

    String getConfigStringPp();

    String getConfigStringQq();

    String getConfigStringRr();

    String getConfigStringTt();

    String getConfigStringUu();

    String getConfigStringVv();

    String getConfigStringWw();

    String getConfigStringXx();

    String getConfigStringYy();

    String getConfigStringZz();

    String getConfigStringAa();

    String getConfigStringAb();

    String getConfigStringAc();

    String getConfigStringAd();

    String getConfigStringAe();

    String getConfigStringAf();

    String getConfigStringAg();

    String getConfigStringAh();

    String getConfigStringAi();
}
