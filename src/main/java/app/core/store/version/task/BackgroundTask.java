package app.core.store.version.task;

/**
 * 后台任务：run() 执行 getLabel()
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void getLabel();

    @Override
    public void run() {
        getLabel();
    }
}
