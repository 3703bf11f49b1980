package com.polestar.core.adcore.web;

/** Stand-in for the ad core's web page in its second style: the same plain web page. */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
