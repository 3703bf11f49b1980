package com.polestar.core.debugtools.model.subitem;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the ad core's switch item factory: picking a clickable item reports the flipped value. */
public class DebugModelItemSwitchFac {

    public DebugModelItem b(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static final class DebugModelItemSwitch extends DebugModelItem {
        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public String label() {
            return setting.showTitle() + ": " + (setting.defaultValue() ? "on" : "off");
        }

        @Override
        public void select(Activity activity) {
            if (setting.canClick()) {
                setting.onChangeValue(activity, !setting.defaultValue());
            }
        }

        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            void onChangeValue(Context context, boolean value);

            boolean canClick();
        }
    }
}
