/*
 * UpdateTask.startDownload sets mUpdateHandlerCb to itself just before each createHandler call, so
 * a factory reused across downloads holds the latest one.
 */
package unnamed;

import android.app.Activity;

/**
 * Makes the UpdateHandler of each download when it starts. mUpdateHandlerCb is the download the handler was
 * made for: a handler hands the finished download on through mUpdateHandlerCb.getCallback().
 */
public abstract class UpdateHandlerFactory {

    protected UpdateTask mUpdateHandlerCb;

    public abstract UpdateHandler createHandler(UpdateTask task, Activity activity);
}
