/*
 * task is null until package code assigns it, and while it is null onOkBtnClick does nothing.
 * onLocalBtnClick is empty, so subclasses override it to act.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * Asks, once a download has ended, to install its file (the DownloadParams' install prompt): create shows the
 * question (a dialog it returns is shown); onOkBtnClick installs the file, onLocalBtnClick leaves it where
 * the FileStorage put it.
 */
public abstract class InstallPrompt {

    UpdateTask task;

    public abstract Dialog create(Activity activity);

    protected void onOkBtnClick() {
        if (task != null) {
            task.install();
        }
    }

    protected void onLocalBtnClick() {
    }
}
