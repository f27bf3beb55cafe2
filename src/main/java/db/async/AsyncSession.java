package db.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.DaoLog;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationAccess;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/** Internally handles asynchronous operations on {@link AsyncOperation}s. */
public class AsyncSession implements Handler.Callback, Runnable {

    public volatile AsyncOperationListener listener;
    public volatile AsyncOperationListener listenerMainThread;

    public int sequenceNumber;
    public int numOperationsRequested;
    public int numOperationsCompleted;

    public final BlockingQueue<AsyncOperation> queue;

    public volatile int maxOperationsToMerge = 50;
    public volatile int mergeTimeout = 50; // ms

    public volatile boolean running;
    public Handler handler;
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public AsyncSession() {
        queue = new LinkedBlockingQueue<>();
    }

    /**
     * Provide an implementation of {@link AsyncOperationListener} to receive callbacks
     * after an operation has completed.
     * <p>
     * The listener will be called from the background thread executing the operations.
     */
    public void setListener(AsyncOperationListener listener) {
        this.listener = listener;
    }

    public AsyncOperationListener getListener() {
        return listener;
    }

    /**
     * Provide an implementation of {@link AsyncOperationListener} to receive callbacks
     * after an operation has completed.
     * <p>
     * The listener will be called from the main thread.
     */
    public void setListenerMainThread(AsyncOperationListener listenerMainThread) {
        this.listenerMainThread = listenerMainThread;
    }

    public AsyncOperationListener getListenerMainThread() {
        return listenerMainThread;
    }

    public int getMaxOperationsToMerge() {
        return maxOperationsToMerge;
    }

    /**
     * The maximum number of successive {@link AsyncOperation}s that will be executed as a merged
     * transaction.
     * <p>
     * See also {@link #setMergeTimeout(int)}
     *
     * @param maxOperationsToMerge Maximum amount of operations merged.
     */
    public void setMaxOperationsToMerge(int maxOperationsToMerge) {
        this.maxOperationsToMerge = maxOperationsToMerge;
    }

    public int getMergeTimeout() {
        return mergeTimeout;
    }

    /**
     * The maximum time to wait for the sequentially next {@link AsyncOperation}.
     *
     * @param mergeTimeout Milliseconds to wait.
     */
    public void setMergeTimeout(int mergeTimeout) {
        this.mergeTimeout = mergeTimeout;
    }

    /** Synchronized on this session. */
    public void enqueue(AsyncOperation operation) {
        synchronized (this) {
            AsyncOperationAccess.setSequenceNumber(operation, ++sequenceNumber);
            queue.add(operation);
            numOperationsRequested++;

            // 'running' is checked and set here while synchronized on this session, so that
            // run() cannot stop between the check and the new operation.
            if (!running) {
                running = true;
                executor.execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Take at least one operation; wait for an operation for 1 second.
                AsyncOperation operation = queue.poll(1, TimeUnit.SECONDS);
                if (operation == null) {

                    // Enter synchronization with enqueue()...
                    synchronized (this) {
                        // ... and check again if we have missed something.
                        operation = queue.poll();
                        if (operation == null) {

                            // Still nothing: exit. Next time we have to execute() a task for
                            // enqueuing.
                            running = false;
                            return;
                        }
                    }
                }
                if (operation.isMergeTx()) {
                    AsyncOperation operation2 = queue.poll(mergeTimeout, TimeUnit.MILLISECONDS);
                    if (operation2 != null) {
                        if (AsyncOperationAccess.isMergeableWith(operation, operation2)) {
                            runMergedTransaction(operation, operation2);
                        } else {
                            executeAndComplete(operation);
                            executeAndComplete(operation2);

                        }
                        continue;
                    }
                }
                executeAndComplete(operation);
            }
        } catch (InterruptedException e) {
            DaoLog.w(Thread.currentThread().getName() + StringDecoder2.release(new byte[]{}, 249), e);
        } finally {
            running = false;
        }
    }

    public final void runMergedTransaction(AsyncOperation operation, AsyncOperation operation2) {
        ArrayList<AsyncOperation> operations = new ArrayList<>();
        operations.add(operation);
        operations.add(operation2);
        boolean success = true;
        Database db = AsyncOperationAccess.getDatabase(operation);
        db.beginTransaction();
        try {
            for (int i = 0; i < operations.size(); i++) {
                AsyncOperation currentOperation = operations.get(i);
                executeOperation(currentOperation);
                if (currentOperation.isFailed()) {
                    success = false;
                    break;
                }
                if (i == operations.size() - 1) {
                    // Only check if there are more successive operations at the end
                    AsyncOperation nextOperation = queue.peek();
                    if (i < maxOperationsToMerge && AsyncOperationAccess.isMergeableWith(currentOperation, nextOperation)) {
                        AsyncOperation removedOperation = queue.remove();
                        if (removedOperation != nextOperation) {
                            throw new DaoException(StringDecoder.release(new byte[]{}, 228));
                        }
                        operations.add(removedOperation);
                    } else {
                        db.setTransactionSuccessful();
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            try {
                db.endTransaction();
            } catch (RuntimeException e) {
                DaoLog.i(StringDecoder2.release(new byte[]{}, 72) + false, e);
            }
            throw th;
        }
        try {
            db.endTransaction();
        } catch (RuntimeException e) {
            DaoLog.i(StringDecoder.release(new byte[]{}, 162) + success, e);
            success = false;
        }
        int mergeCountLast = operations.size();
        if (success) {
            for (AsyncOperation asyncOperation : operations) {
                AsyncOperationAccess.setMergedOperationsCount(asyncOperation, mergeCountLast);
                onOperationCompleted(asyncOperation);
            }
        } else {
            DaoLog.i(StringDecoder.release(new byte[]{}, 33));
            for (AsyncOperation asyncOperation : operations) {
                AsyncOperationAccess.reset(asyncOperation);
                executeAndComplete(asyncOperation);
            }
        }
    }

    public final void executeAndComplete(AsyncOperation operation) {
        executeOperation(operation);
        onOperationCompleted(operation);
    }

    public final void executeOperation(AsyncOperation operation) {
        AsyncOperationAccess.setTimeStarted(operation, System.currentTimeMillis());
        try {
            switch (operation.getType()) {
                case Insert:
                    AsyncOperationAccess.getDao(operation).insert(operation.getParameter());
                    break;
                case Update:
                    AsyncOperationAccess.getDao(operation).update(operation.getParameter());
                    break;
                case Delete:
                    AsyncOperationAccess.getDao(operation).delete(operation.getParameter());
                    break;
                case DeleteAll:
                    AsyncOperationAccess.getDao(operation).deleteAll();
                    break;
                case DeleteByKey:
                    AsyncOperationAccess.getDao(operation).deleteByKey(operation.getParameter());
                    break;
                case InsertInTxIterable:
                    AsyncOperationAccess.getDao(operation).insertInTx((Iterable<Object>) operation.getParameter());
                    break;
                case InsertInTxArray:
                    AsyncOperationAccess.getDao(operation).insertInTx((Object[]) operation.getParameter());
                    break;
                case InsertOrReplaceInTxIterable:
                    AsyncOperationAccess.getDao(operation).insertOrReplaceInTx((Iterable<Object>) operation.getParameter());
                    break;
                case InsertOrReplaceInTxArray:
                    AsyncOperationAccess.getDao(operation).insertOrReplaceInTx((Object[]) operation.getParameter());
                    break;
                case InsertOrReplace:
                    AsyncOperationAccess.getDao(operation).insertOrReplace(operation.getParameter());
                    break;
                case UpdateInTxIterable:
                    AsyncOperationAccess.getDao(operation).updateInTx((Iterable<Object>) operation.getParameter());
                    break;
                case UpdateInTxArray:
                    AsyncOperationAccess.getDao(operation).updateInTx((Object[]) operation.getParameter());
                    break;
                case DeleteInTxIterable:
                    AsyncOperationAccess.getDao(operation).deleteInTx((Iterable<Object>) operation.getParameter());
                    break;
                case DeleteInTxArray:
                    AsyncOperationAccess.getDao(operation).deleteInTx((Object[]) operation.getParameter());
                    break;
                case TransactionRunnable:
                    runTransactionRunnable(operation);
                    break;
                case TransactionCallable:
                    runTransactionCallable(operation);
                    break;
                case QueryList:
                    Query<?> query = (Query<?>) operation.getParameter();
                    AsyncOperationAccess.setResult(operation, query.forCurrentThread().list());
                    break;
                case QueryUnique:
                    query = (Query<?>) operation.getParameter();
                    AsyncOperationAccess.setResult(operation, query.forCurrentThread().unique());
                    break;
                case LoadAll:
                    AsyncOperationAccess.setResult(operation, AsyncOperationAccess.getDao(operation).loadAll());
                    break;
                case Load:
                    AsyncOperationAccess.setResult(operation, AsyncOperationAccess.getDao(operation).load(operation.getParameter()));
                    break;
                case Count:
                    AsyncOperationAccess.setResult(operation, AsyncOperationAccess.getDao(operation).count());
                    break;
                case Refresh:
                    AsyncOperationAccess.getDao(operation).refresh(operation.getParameter());
                    break;
                default:
                    throw new DaoException(StringDecoder.release(new byte[]{}, 245) + operation.getType());
            }
        } catch (Throwable th) {
            operation.setThrowable(th);
        }
        AsyncOperationAccess.setTimeCompleted(operation, System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    public final void runTransactionCallable(AsyncOperation operation) throws Exception {
        Database db = AsyncOperationAccess.getDatabase(operation);
        db.beginTransaction();
        try {
            AsyncOperationAccess.setResult(operation, ((Callable<Object>) operation.getParameter()).call());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void runTransactionRunnable(AsyncOperation operation) {
        Database db = AsyncOperationAccess.getDatabase(operation);
        db.beginTransaction();
        try {
            ((Runnable) operation.getParameter()).run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Will wait for all enqueued operations to complete.
     * <p>
     * Keep in mind that listener(s) may not yet be finished as listeners run in parallel to the
     * wait-blocked thread.
     */
    public synchronized void waitForCompletion() {
        while (!isCompleted()) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                throw new DaoException(StringDecoder.release(new byte[]{}, 166), e);
            }
        }
    }

    /**
     * Will wait for all enqueued operations to complete.
     * <p>
     * Keep in mind that listener(s) may not yet be finished as listeners run in parallel to the
     * wait-blocked thread.
     *
     * @param timeout the time to wait for in milliseconds
     */
    public synchronized boolean waitForCompletionTimeout(int timeout) {
        if (!isCompleted()) {
            try {
                // wait for either completion or timeout
                this.wait(timeout);
            } catch (InterruptedException e) {
                throw new DaoException(StringDecoder.release(new byte[]{}, 213), e);
            }
        }

        /*
         * returns whether the completion is success or failure.
         * In case of failure, pending operations are still running,
         * which the user may decide to wait for again
         */
        return isCompleted();
    }

    /** Returns true if all enqueued operations have been processed. */
    public synchronized boolean isCompleted() {
        return numOperationsRequested == numOperationsCompleted;
    }

    public final void onOperationCompleted(AsyncOperation operation) {
        AsyncOperationAccess.setCompleted(operation);

        // The listener is called on this thread before numOperationsCompleted is increased;
        // the main thread listener is posted to the main looper.
        AsyncOperationListener listener = this.listener;
        if (listener != null) {
            listener.onAsyncOperationCompleted(operation);
        }

        AsyncOperationListener listenerMainThread = this.listenerMainThread;
        if (listenerMainThread != null) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper(), this);
            }
            Message msg = handler.obtainMessage(1, operation);
            handler.sendMessage(msg);
        }

        synchronized (this) {
            numOperationsCompleted++;
            if (numOperationsCompleted == numOperationsRequested) {
                this.notifyAll();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        AsyncOperationListener listenerMainThread = this.listenerMainThread;
        if (listenerMainThread != null) {
            listenerMainThread.onAsyncOperationCompleted((AsyncOperation) msg.obj);
        }
        return false;
    }
}
