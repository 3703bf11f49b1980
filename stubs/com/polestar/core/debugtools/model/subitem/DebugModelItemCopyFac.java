package com.polestar.core.debugtools.model.subitem;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/** Stand-in for the ad core's copy item factory: shows title and value; picking the item copies the value. */
public class DebugModelItemCopyFac {

    public DebugModelItem b(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static final class DebugModelItemCopy extends DebugModelItem {
        private final ISettingCopy setting;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        @Override
        public String label() {
            return setting.showTitle() + "\n" + setting.defaultValue();
        }

        @Override
        public void select(Activity activity) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), setting.defaultValue()));
            Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
        }

        public interface ISettingCopy {
            String defaultValue();

            String showTitle();
        }
    }
}
