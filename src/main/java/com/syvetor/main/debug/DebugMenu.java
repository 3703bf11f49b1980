/*
 * Builds a debug page of seven entries: three buttons that run one-off actions and four switches
 * backed by PropertyStore. The buttons issue a device-id request through RequestService, clear the
 * PrefsHelper store, and fetch a value through ApiRequester to show in a toast. Each switch reads
 * its on state from a stored property in defaultValue and writes a new value in onChangeValue. The
 * stored property, not the widget, therefore holds each switch's state between visits.
 */
package com.syvetor.main.debug;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.ProcessPhoenix;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.PropertyStore;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.debugtools.model.DebugModel;
import com.polestar.core.debugtools.model.subitem.DebugModelItem;
import com.polestar.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.polestar.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.ApiRequester;
import unnamed.RequestService;

public class DebugMenu {

    /**
     * Static and stateless: each call builds fresh items and a fresh model, and no entry keeps
     * fields of its own.
     */
    public static DebugModel buildDebugModel() {
        DebugModelItem clearSharePrefs = new DebugModelItemButtonFac()
                .a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try {
                            // Shown before the request is issued, so it appears even if neither
                            // callback ever runs.
                            ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            RequestService.getInstance().requestWithDeviceId(response -> {
                                ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // ProcessPhoenix.a runs only in the success callback; the error
                                // callback below only shows a toast.
                                ProcessPhoenix.a(context);
                            }, error -> ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
                        } catch (Exception ex) {
                            // The catch covers only exceptions thrown while requestWithDeviceId
                            // itself runs. A callback invoked after that call returns throws
                            // outside this try.
                            ex.printStackTrace();
                        }
                    }
                });

        DebugModelItem clearLocalUserInfo = new DebugModelItemButtonFac()
                .a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try {
                            ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The store is opened with the application context, not the click
                            // context. The toast after clear2 is shown only when clear2 returns
                            // without throwing.
                            PrefsHelper.getPrefs(AppSupportUtils.getApplication()).clear2();
                            ToastUtils.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

        DebugModelItem sgAppKey = new DebugModelItemSwitchFac().b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                // Boolean.parseBoolean yields true only for "true" in any letter case, and false
                // for anything else, null included. Because onChangeValue stores
                // Boolean.toString(newValue), the two values round-trip: switching on stores
                // "true", and the next read gives true.
                String value = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return Boolean.parseBoolean(value);
            }
            @Override
            public void onChangeValue(Context context, boolean newValue) {
                PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.toString(newValue));
            }

            @Override
            public boolean canClick() {
                // Every switch on this page returns true here, so each can be toggled.
                return true;
            }
        });
        DebugModelItem localEnvironment = new DebugModelItemButtonFac()
                .a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try {
                            // Both callbacks show their toast through the application context, so
                            // neither depends on the clicked view's context. The success toast
                            // shows one string field read from the response, and the error toast
                            // shows the error's message.
                            ApiRequester.getInstance().request((response) -> {
                                String message = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                ToastUtils.makeText(AppSupportUtils.getApplication(), message);
                            }, (error) -> {
                                ToastUtils.makeText(AppSupportUtils.getApplication(), error.getMessage());
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

        DebugModelItem localApi = new DebugModelItemSwitchFac().b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                String value = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // TextUtils.equals accepts null on either side, so a null property reads as off
                // instead of throwing. The switch reads as on only when the stored value exactly
                // equals the comparison string.
                return TextUtils.equals(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            @Override
            public void onChangeValue(Context context, boolean newValue) {
                // For the switch to show as on at the next read, the value saved for true must
                // equal the string compared in defaultValue, and the false branch must save a
                // different one.
                if (newValue) {
                    PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });

        DebugModelItem adResetDay = new DebugModelItemSwitchFac().b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                String value = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Same rule as the switch above: it is on only when the stored value equals the
                // comparison string. The true branch of onChangeValue must keep saving exactly
                // that string.
                return TextUtils.equals(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            @Override
            public void onChangeValue(Context context, boolean newValue) {
                if (newValue) {
                    PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });

        DebugModelItem adReview = new DebugModelItemSwitchFac().b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                String value = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Same stored-value rule again: defaultValue and the true branch of onChangeValue
                // must agree on one string, or the switch flips back to off on the next read.
                return TextUtils.equals(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            @Override
            public void onChangeValue(Context context, boolean newValue) {
                if (newValue) {
                    PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });
        // Items are appended in declaration order, and reordering these calls reorders the page.
        return DebugModel.newDebugModel(AppSupportUtils.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(clearSharePrefs)
                .appendItem(clearLocalUserInfo)
                .appendItem(sgAppKey)
                .appendItem(localEnvironment)
                .appendItem(localApi)
                .appendItem(adResetDay)
                .appendItem(adReview);
    }
}
