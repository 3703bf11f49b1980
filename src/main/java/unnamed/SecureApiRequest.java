/*
 * Sends JSON request bodies through the request machinery inherited from
 * com.polestar.core.base.net.b. Each method decodes a path string, passes it to b and fills a
 * JSONObject body. It then hands the body, with the caller's listener and error listener, to a
 * builder chain started from d() or from com.polestar.core.base.net.m.a(b). Three methods first
 * fill an inner object, stamp it with nextSequenceId and send only its AESUtils.encrypt
 * ciphertext, so they share the sequence field seeded in the constructor.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

 public class SecureApiRequest extends com.polestar.core.base.net.b {

    /**
     * Running value behind nextSequenceId; it is seeded once per instance and changed only by that
     * method, so every encrypted body from one instance draws from the same counter.
     */
    private long sequence;

    protected SecureApiRequest(Context context) {
        super(context);
        // The seed mixes wall-clock millis with the int hash of a random UUID, which may be
        // negative: millis 1000 and hash -300 give 700. Two instances made in the same millisecond
        // therefore usually start apart.
        sequence = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    }

    // advances the per-instance sequence by the current nano time and returns it
    private long nextSequenceId() {
        long t0 = System.currentTimeMillis();
        // The sum is stored and returned in one step. Because nanoTime has an arbitrary origin and
        // long addition wraps silently, ids are not guaranteed to grow. Example: sequence 1000 and
        // nanoTime 500 return 1500; a later nanoTime of 700 then returns 2200.
        long ret =  sequence = sequence + System.nanoTime();
    long t1 = System.currentTimeMillis();
        // Elapsed milliseconds are printed with a decoded suffix only when they exceed this fixed
        // threshold; the same check closes every method here and never affects the return value.
        if(t1 - t0 > 1686041002369l)
        System.out.println(t1-t0 + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return ret;
    }


    /**
     * Supplies the string the base class requests through e_; it is decoded anew on each call
     * rather than cached.
     */
    @Override
    protected String e_() {
        long t0 = System.currentTimeMillis();

        String url = StringDecoder.decode(
                new byte[]{}, new byte[]{});
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        return url;
    }

    /**
     * Sends an empty JSONObject body to the decoded path; this chain from d() ends in a(), whereas
     * the encrypted senders' chain ends in b().
     */
    public void postWithoutParams(Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        try {
            JSONObject js = new JSONObject();
            d().a(path).a(js).a(listener)
                    .a(error).a(1).a().a();
        } catch (Exception e) {
            // Any exception from building or sending is only printed, and the method then returns
            // normally without invoking either listener itself.
            e.printStackTrace();
        }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * The body carries param under one decoded key; a null param leaves that key out, since
     * org.json's put removes a key given null.
     */
    public void postWithSingleParam(String param, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), param);

            d().a(path).a(js).a(listener)
                    .a(error).a(1).a().a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a plain object of what, the optional rounded value, param and a fresh sequence id,
     * logs its text, then sends only the ciphertext under one decoded key via the m.a(b) chain.
     */
    public void postEncryptedPayload(String param, int what, Double value,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        try {
            JSONObject js = new JSONObject();
            JSONObject plain = new JSONObject();
            plain.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), what);
            // A null value omits that key entirely; otherwise it goes as text with exactly three
            // decimals, e.g. 0.0625 becomes "0.063".
            if (value != null) {
                plain.put(StringDecoder.decode(
                        new byte[]{}, new byte[]{}),
                        roundToScale3(value).toString());
            }
            plain.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), param);
            // The sequence id is added last, before logging and encryption, so each encrypted body
            // carries a new counter value inside the ciphertext.
            plain.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), nextSequenceId());
            // Logging runs before encryption, so the plain JSON text is written even when encrypt
            // later throws.
            AppLog.verbose(StringDecoder.decode(
                    new byte[]{}, new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + plain.toString());

            String encrypted = AESUtils.encrypt(plain.toString());
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), encrypted);

            com.polestar.core.base.net.m.a(b)
                    .a(path).a(js).a(listener)
                    .a(error).a(1).a().b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }




    /**
     * Encrypts an order record: abstractType, rounded magnitude, orderSn, payAmount, coupon and
     * item names, coupon id, expectDate, serial and a sequence id go into the plain object, which
     * is then logged, encrypted and sent like postEncryptedPayload.
     */
    public void postOrderDetails(String serial, int abstractType, Double magnitude, String orderSn,
                                 Double payAmount, String itName, String couponId, String couponName,
                                 String expectDate, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

            try {
                JSONObject js = new JSONObject();
                JSONObject plain = new JSONObject();
                plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), abstractType);
                if (magnitude != null) {
                    plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            roundToScale3(magnitude).toString());
                }
                plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderSn);
                // Unlike magnitude, payAmount is stored as a JSON number without rounding; a NaN
                // or infinite amount makes put throw, and the catch below only prints that.
                if (payAmount != null) {
                    plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payAmount.doubleValue());
                }

                // Null strings among these are dropped from the object rather than sent as JSON
                // null.
                plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), couponName);
                plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), itName);
                plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), expectDate);
                plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), couponId);
                plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), serial);
                plain.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextSequenceId());
                AppLog.verbose(StringDecoder.decode(
                        new byte[]{}, new byte[]{}),
                        StringDecoder.decode(
                                new byte[]{}, new byte[]{}) + plain.toString());

                String encrypted = AESUtils.encrypt(plain.toString());
                js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encrypted);

                com.polestar.core.base.net.m.a(b)
                        .a(path).a(js).a(listener)
                        .a(error).a(1).a().b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * Same payload shape as postEncryptedPayload (what, optional rounded value, param, sequence
     * id) but with no verbose log, so this method never writes the plain text.
     */
    public void postEncryptedRecord(String param, int what, Double value,
                                    Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        try {
            JSONObject js = new JSONObject();
            JSONObject plain = new JSONObject();
            plain.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), what);
            if (value != null) {
                plain.put(StringDecoder.decode(
                        new byte[]{}, new byte[]{}),
                        roundToScale3(value).toString());
            }

            plain.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), param);
            plain.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), nextSequenceId());

            String encrypted = AESUtils.encrypt(plain.toString());
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), encrypted);

            com.polestar.core.base.net.m.a(b)
                    .a(path).a(js).a(listener)
                    .a(error).a(1).a().b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * Sends paramValue as a JSON number and paramName as text under two decoded keys, unencrypted,
     * through the d() chain.
     */
    public void postKeyedCount(String paramName, int paramValue, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), paramValue);
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), paramName);

            d().a(path).a(js).a(listener).a(error).a(1).a().a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * Sends param under one decoded key without encryption, yet through the same m.a(b) chain
     * ending in b() that the encrypted senders use.
     */
    public void postKeyedValue(String param, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), param);
            com.polestar.core.base.net.m.a(b).a(path).a(js).a(listener).a(error).a(1).a().b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * Same single-key body as postKeyedValue, but sent through the d() chain ending in a().
     */
    public void postSimpleValue(String param, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        long t0 = System.currentTimeMillis();

        String path = b(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), param);

            d().a(path).a(js).a(listener)
                    .a(error).a(1).a().a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so rounding applies to that: 0.1
     * becomes 0.100 and 0.0625 becomes 0.063 under HALF_UP. NaN or infinity throws
     * NumberFormatException, which the callers here catch. With scale 3, toString always prints
     * plain digits.
     */
    public BigDecimal roundToScale3(double value) {
        long t0 = System.currentTimeMillis();

        BigDecimal ret = new BigDecimal(value).setScale(3,
                        BigDecimal.ROUND_HALF_UP);
        long t1 = System.currentTimeMillis();
        if(t1 - t0 > 1686041002369l)
            System.out.println(t1-t0 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        return ret;
    }

}
