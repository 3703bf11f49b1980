/*
 * Assembles and hands off a debug model of four copyable text items, each giving a decoded title
 * and a value built on demand. Three values list entries of type g taken from a shared checker,
 * one per line; the fourth is the string from a.b(). The two lists from checker.h() are split by
 * whether field b equals Integer.MIN_VALUE, so for one and the same list each entry lands in
 * exactly one of them. The constructor passes the activity to the checker before showPanel can be
 * called on the instance.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.debug.check.b;
import com.polestar.core.debug.check.g;
import com.polestar.core.debugtools.model.DebugModel;
import com.polestar.core.debugtools.model.subitem.DebugModelItem;
import com.polestar.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.polestar.core.standard.a;

class DebugPanel {
    /**
     * One checker instance serves the constructor call and the three list providers.
     */
    private final b checker = b.d();

    public DebugPanel(Activity activity) {
        checker.a(activity);
    }

    void showPanel() {
        DebugModelItem itemFlags = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // Each entry becomes a new line: c alone when a is empty, otherwise a, a decoded
                // separator and c. With entries (a "", c "X") and (a "K", c "V") the builder holds
                // "\nX\nK", the separator and "V", and trim drops the leading newline; an empty
                // list yields "".
                StringBuilder sb = new StringBuilder();
                for (g flag : checker.f()) {
                    if (TextUtils.isEmpty(flag.a)) {
                        sb.append('\n');
                        sb.append(flag.c);
                    } else {
                        sb.append('\n');
                        sb.append(flag.a);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(flag.c);
                    }
                }
                // trim also strips leading whitespace of the first entry's text and trailing
                // whitespace of the last one.
                return sb.toString().trim();
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        DebugModelItem itemAppVersion = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return a.b();
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        DebugModelItem itemAdSdkFailedFlags = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                StringBuilder sb = new StringBuilder();
                // Only entries whose b equals Integer.MIN_VALUE are kept here; each provider
                // fetches its own list through checker.h().
                for (g flag : checker.h()) {
                    if (flag.b != Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(flag.a)) {
                        sb.append('\n');
                        sb.append(flag.c);
                    } else {
                        sb.append('\n');
                        sb.append(flag.a);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(flag.c);
                    }
                }
                return sb.toString().trim();
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        DebugModelItem itemAdSdkFlags = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                StringBuilder sb = new StringBuilder();
                // The opposite filter to the one above: entries whose b equals Integer.MIN_VALUE
                // are skipped.
                for (g flag : checker.h()) {
                    if (flag.b == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(flag.a)) {
                        sb.append('\n');
                        sb.append(flag.c);
                    } else {
                        sb.append('\n');
                        sb.append(flag.a);
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        sb.append(flag.c);
                    }
                }
                return sb.toString().trim();
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });


        // Built on the application context from Utils with a decoded title; items are appended as
        // the g list, the a.b() value, the MIN_VALUE entries, then the remaining entries.
        DebugModel settingModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(itemFlags)
                .appendItem(itemAppVersion)
                .appendItem(itemAdSdkFailedFlags)
                .appendItem(itemAdSdkFlags);

        // The finished model leaves this method only through this chain on the debug tools class
        // b, started with the application context and ended by c().
        com.polestar.core.debugtools.b.a(Utils.getApp()).a(settingModel).c();

    }

}
