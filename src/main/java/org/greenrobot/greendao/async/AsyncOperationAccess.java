package org.greenrobot.greendao.async;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * Gives the app's own operation executor (db.async.AsyncSession) the members of greenDAO's AsyncOperation that
 * the library keeps package-private.
 */
public final class AsyncOperationAccess {
    private AsyncOperationAccess() {
    }

    public static AbstractDao<Object, Object> getDao(AsyncOperation operation) {
        return operation.dao;
    }

    public static Database getDatabase(AsyncOperation operation) {
        return operation.getDatabase();
    }

    public static boolean isMergeableWith(AsyncOperation operation, AsyncOperation other) {
        return operation.isMergeableWith(other);
    }

    public static void setSequenceNumber(AsyncOperation operation, int sequenceNumber) {
        operation.sequenceNumber = sequenceNumber;
    }

    public static void setMergedOperationsCount(AsyncOperation operation, int count) {
        operation.mergedOperationsCount = count;
    }

    public static void setTimeStarted(AsyncOperation operation, long time) {
        operation.timeStarted = time;
    }

    public static void setTimeCompleted(AsyncOperation operation, long time) {
        operation.timeCompleted = time;
    }

    public static void setResult(AsyncOperation operation, Object result) {
        operation.result = result;
    }

    public static void setCompleted(AsyncOperation operation) {
        operation.setCompleted();
    }

    public static void reset(AsyncOperation operation) {
        operation.reset();
    }
}
