/*
 * UpdateTask sets task before calling create; while task is null both button methods do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * Asks before a download starts (the DownloadParams' update prompt): create shows the question (a dialog it
 * returns is shown); onOkBtnClick starts the download, onLocalBtnClick drops it.
 */
public abstract class UpdatePrompt {

    UpdateTask task;

    public abstract Dialog create(Activity activity);

    protected void onOkBtnClick() {
        if (task != null) {
            task.startDownload();
        }
    }

    protected void onLocalBtnClick() {
        // The download is dropped before startDownload, so no handlers exist yet and none is told.
        if (task != null) {
            DownloadManager.getInstance().finish(task);
        }
    }
}
