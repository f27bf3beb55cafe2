package app.cache.sync.core;

import android.util.SparseArray;

import com.app.base.BaseTask;

/**
 * The registry of loaded pay channels, by pay type (the channel's request code).
 */
public final class Router {
    private static final Router CHANNELS = new Router();

    private final SparseArray<BaseTask> tasks = new SparseArray<>();

    public static Router channelType() {
        return CHANNELS;
    }

    public synchronized void register(BaseTask task) {
        tasks.put(task.getRequestCode(), task);
    }

    /** The channel of a pay type, or null when none is loaded. */
    public synchronized BaseTask getTask(int type) {
        return tasks.get(type);
    }
}
