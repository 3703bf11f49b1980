package com.polestar.core.adcore.web;

public class CommonWebViewStyle1Activity {
}
