package com.polestar.core.adcore.ad.view.style;

/** Stand-in for the ad core's render that shows an app's compliance info (obfuscated name): version, author, permissions and privacy URLs. */
public interface as extends g {
    void a(String versionName);

    void b(String authorName);

    void c(String permissionsUrl);

    void d(String privacyUrl);
}
