package com.polestar.core.debugtools.model.subitem;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the ad core's button item factory: picking the item runs onClick. */
public class DebugModelItemButtonFac {

    public DebugModelItem a(MISettingButton button) {
        return new DebugModelItem() {
            @Override
            public String label() {
                return button.title;
            }

            @Override
            public void select(Activity activity) {
                button.onClick(activity);
            }
        };
    }

    public abstract static class MISettingButton {
        final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public abstract void onClick(Context context);
    }
}
