package com.polestar.core.privacyAgreement;

/** Stand-in for the ad core's privacy agreement callback. */
public interface PrivacyAgreementListener {
    void onAgree();

    void onActionRecord(int code);
}
