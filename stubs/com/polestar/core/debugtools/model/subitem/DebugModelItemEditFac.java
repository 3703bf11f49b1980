package com.polestar.core.debugtools.model.subitem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/** Stand-in for the ad core's edit item factory: picking the item opens a text dialog whose button reports the text. */
public class DebugModelItemEditFac {

    public DebugModelItem b(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static DebugModelItem a(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static final class DebugModelItemEdit extends DebugModelItem {
        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public String label() {
            return setting.showTitle() + ": " + setting.defaultValue();
        }

        @Override
        public void select(Activity activity) {
            EditText input = new EditText(activity);
            input.setText(setting.defaultValue());
            new AlertDialog.Builder(activity).setTitle(setting.editDialogTitleShow()).setView(input)
                    .setPositiveButton(setting.rightButtonShow(),
                            (dialog, which) -> setting.onChangeValue(activity, input.getText().toString()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }

        public interface ISettingEdit {
            String showTitle();

            String editDialogTitleShow();

            String rightButtonShow();

            String defaultValue();

            boolean onChangeValue(Context context, String value);
        }

        /** An edit setting made from its four texts: value, title, dialog title, button. */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String showTitle;
            private final String editDialogTitle;
            private final String rightButton;

            public JumpTestISettingEdit(String defaultValue, String showTitle, String editDialogTitle, String rightButton) {
                this.defaultValue = defaultValue;
                this.showTitle = showTitle;
                this.editDialogTitle = editDialogTitle;
                this.rightButton = rightButton;
            }

            @Override
            public String showTitle() {
                return showTitle;
            }

            @Override
            public String editDialogTitleShow() {
                return editDialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return rightButton;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }
        }
    }
}
