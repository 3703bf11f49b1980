/*
 * Acts as a screen with no content of its own: it wraps the injected type and param into a JSON
 * command, hands it to AdIntentHelper.dispatch, and finishes at once.
 */
package com.syvetor.business.scenead;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.StringDecoder;

import unnamed.AdIntentHelper;

public class SenceAdLaunchActivity extends BaseActivity {

    //入口类型
    protected String type;
    //参数
    protected String param;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), type);
        // An empty or null param is skipped. A non-empty one is parsed as a JSON object, and that
        // parse fails on text that is not valid JSON.
        if (!TextUtils.isEmpty(param)) {
            jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), JSONObject.parseObject(param));
        }
        AdIntentHelper.dispatch(getApplicationContext(),jsonObject.toString());
        // Finishing at once leaves nothing of this activity on the back stack after the dispatch.
        finish();
    }
}
