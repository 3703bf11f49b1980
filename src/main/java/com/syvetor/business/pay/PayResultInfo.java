/*
 * Copies the three string values of a payment result map into fields, matching each entry's key
 * against a decoded constant and ignoring keys that match none; the getters and toString only read
 * those fields.
 */
package com.syvetor.business.pay;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

public class PayResultInfo {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map is allowed and leaves resultStatus, result and memo all null, as does any
     * expected key that is absent.
     */
    public PayResultInfo(Map<String, String> rawResult) {
        if(rawResult == null){
            return;
        }
        for(Map.Entry<String, String> entry : rawResult.entrySet()){
            // The if-else chain means each entry fills at most one field, checked in the order
            // status, memo, result.
            if(TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{}, new byte[]{}))){
                resultStatus = entry.getValue();
            }else if(TextUtils.equals(entry.getKey(),  StringDecoder.decode(new byte[]{}, new byte[]{}))){
                memo = entry.getValue();
            }else if(TextUtils.equals(entry.getKey(),  StringDecoder.decode(new byte[]{}, new byte[]{}))){
                result = entry.getValue();
            }

        }
    }

    @Override
    public String toString() {
        // Fields that were never filled appear in the output as the text null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + resultStatus + StringDecoder.decode(new byte[]{}, new byte[]{}) + result + StringDecoder.decode(new byte[]{}, new byte[]{}) + memo + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }


}
