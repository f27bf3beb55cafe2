package app.core.store.version.task;

/**
 * Background task: run() runs doWork().
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
