/*
 * Defers the download start: when run, it passes the activity, update info and forceDownload flag
 * held by the shared callbacks to the helper's startDownloadFor.
 */
package app.sdk.lib.ui.update.dialog;

/**
 * 文件名：UpdateRunnable
 * 类描述：升级任务执行接口
 */
public class UpdateRunnable implements Runnable {

    // not null
    public final DialogCallbacks outer;

    /**
     * @param outer not null
     */
    public UpdateRunnable(final DialogCallbacks outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The values are read from outer at run time, so changes made after construction are seen.
        outer.helper.startDownloadFor(outer.activity, outer.info, outer.forceDownload);
    }

}
