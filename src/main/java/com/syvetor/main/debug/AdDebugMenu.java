/*
 * Builds a debug page with three ad-testing entries. Two of them create an AdWorker around a
 * SceneAdRequest, attach an AdEventLogListener through b and then call z. When that listener's
 * onAdLoaded fires, the worker's a is called with the activity. One entry takes its request value
 * from user input and the other from a fixed decoded string. The third entry builds no worker and
 * passes the activity to j.b. On the page, the input entry comes first, then the two buttons,
 * whatever order they are declared in.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.base.common.ad.SceneAdRequest;
import com.polestar.core.debugtools.model.DebugModel;
import com.polestar.core.debugtools.model.subitem.DebugModelItem;
import com.polestar.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.polestar.core.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AdEventLogListener;

public class AdDebugMenu {
    /**
     * The activity passed in here is captured by the showAd and adJumpTest buttons, so those
     * buttons act on it whatever context the click arrives with. The edit entry instead resolves
     * its own activity from the click context.
     */
    public DebugModel createAdDebugModel(Activity activity) {
        DebugModelItem showAd = new DebugModelItemButtonFac()
                .a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // A new worker is built on each click, so repeated clicks start separate
                        // requests that share no state.
                        AdWorker adWorker = new AdWorker(activity,new SceneAdRequest(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        // show the ad as soon as it has loaded
                        adWorker.b(new AdEventLogListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                adWorker.a(activity);
                            }
                        });
                        // This call comes only after b has attached the listener; keep that order
                        // when editing.
                        adWorker.z();
                    }
                });

        DebugModelItem jumpTest = DebugModelItemEditFac.a(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})) {

            @Override
            public String defaultValue() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                boolean result = false;
                // TextUtils.isEmpty treats null and an empty string alike. Either one shows the
                // toast and returns false without building a worker.
                if (TextUtils.isEmpty(newValue)) {
                    ToastUtils.makeText(AppSupportUtils.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                } else {
                    //跳转测试
                    Activity activity = ActivityUtils.getActivityByContext(context);

                    // This activity is a local that shadows the method parameter, so the worker is
                    // tied to whichever activity hosts the clicked entry rather than the one given
                    // to createAdDebugModel.
                    AdWorker adWorker = new AdWorker(activity, new SceneAdRequest(newValue));
                    ToastUtils.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    adWorker.b(new AdEventLogListener() {

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            ToastUtils.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                            adWorker.a(activity);
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            super.onAdFailed(msg);
                            // The failure message is shown through the application context, so
                            // this toast does not depend on the activity still being usable.
                            ToastUtils.makeText(AppSupportUtils.getApplication(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    adWorker.z();
                    // true is returned as soon as the request has been started. A later load
                    // failure only shows a toast and does not change this result.
                    result = true;
                }
                return result;
            }
        });



        DebugModelItem adJumpTest = new DebugModelItemButtonFac()
                .a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // No worker or listener is involved here; the captured activity is handed
                        // straight to j.b.
                        com.polestar.core.adcore.core.j.b(activity);
                    }
                });

        // The append order decides the on-screen order, which differs from the order the items are
        // declared above.
        return DebugModel.newDebugModel(AppSupportUtils.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(jumpTest)
                .appendItem(showAd)
                .appendItem(adJumpTest);
    }
}
