package app.core.store.version.task;

/**
 * Background task: run() runs getLabel().
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void getLabel();

    @Override
    public void run() {
        getLabel();
    }
}
