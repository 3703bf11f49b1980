package com.polestar.core.adcore.web;

public class CommonWebViewActivity {
}
