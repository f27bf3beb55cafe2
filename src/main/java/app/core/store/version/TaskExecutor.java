package app.core.store.version;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.store.version.task.BackgroundTask;

/**
 * 后台线程执行器
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor release() {
        return INSTANCE;
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void reportAndShow(BackgroundTask task) {
        executor.execute(task);
    }
}
