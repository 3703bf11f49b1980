package com.syvetor.web;

import static org.robolectric.Shadows.shadowOf;

import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.web.WebViewHelper;

import org.json.JSONObject;
import org.junit.Test;

public class WebPageHostTest extends WebPageTestBase {

    @Test
    public void dbg() throws Exception {
        openPage();
        WebViewHelper.postJson(webView, URL, new JSONObject());
        System.out.println("posted " + shadow().postedUrl);
        try {
            System.out.println(NetRequestParams.buildBaseDeviceInfo(app));
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
