/*
 * Covers WxPayHelper's pay start, result mapping and event post, and the Alipay PayResultInfo
 * parser. Without WeChat installed, startWxPay answers through its callback at once. parseResp
 * maps a PayResp to a code (0 ok, 1 cancel, 2 error, 3 anything else) paired with the error text.
 * postPayResult sends a PayResultEvent on the default EventBus, which this test object gets
 * through onPayResult while registered.
 */
package com.syvetor.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.vipgift.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat pay and the Alipay result. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Filled by onPayResult as "status message" strings.
     */
    private final List<Object> received = new ArrayList<>();

    /**
     * EventBus calls this only while the instance is registered, which the test limits to one
     * post.
     */
    @Subscribe
    public void onPayResult(PayResultEvent event) {
        received.add(event.status + " " + event.message);
    }

    @Test
    public void payWithoutWeChatAnswersTheGivenCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppWXPayBean order = new AppWXPayBean();
        order.appId = "wx-test";
        order.prepayId = "prepay-1";
        List<Pair<Integer, String>> results = new ArrayList<>();
        WxPayHelper.startWxPay(activity, order, results::add);
        // Size one right after the call: the callback runs before startWxPay returns, with code 3.
        assertEquals(1, results.size());
        assertEquals(3, (int) results.get(0).first);
    }

    @Test
    public void payAnswerMappedAndPosted() {
        assertEquals(0, (int) WxPayHelper.parseResp(pay(BaseResp.ErrCode.ERR_OK, null)).first);
        assertEquals(1, (int) WxPayHelper.parseResp(pay(BaseResp.ErrCode.ERR_USER_CANCEL, null)).first);
        assertEquals(2, (int) WxPayHelper.parseResp(pay(BaseResp.ErrCode.ERR_COMM, null)).first);
        // The error text travels as the second element of the pair.
        assertEquals(Pair.create(3, "denied"), WxPayHelper.parseResp(pay(BaseResp.ErrCode.ERR_AUTH_DENIED, "denied")));
        // A non-pay answer such as SendAuth.Resp also falls to code 3.
        assertEquals(3, (int) WxPayHelper.parseResp(new SendAuth.Resp()).first); // not a pay answer

        EventBus.getDefault().register(this);
        try {
            WxPayHelper.postPayResult(1, "cancelled");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // EventBus delivers on the posting thread by default, so the event is already here when
        // post returns.
        assertEquals("[1 cancelled]", received.toString());
    }

    private static PayResp pay(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        return resp;
    }

    @Test
    public void alipayResultReadsHiddenKeys() {
        Map<String, String> raw = new HashMap<>();
        raw.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "9000");
        // An entry under any other key is ignored.
        raw.put("other", "x");
        PayResultInfo info = new PayResultInfo(raw);
        // the three key names are hidden (all empty): the status takes the one entry, result and memo stay unset
        assertEquals("9000", info.getResultStatus());
        assertNull(info.getResult());
        assertNull(info.getMemo());
        // A null map gives null fields instead of throwing.
        assertNull(new PayResultInfo(null).getResultStatus());
    }
}
