package db.async;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.DaoLog;
import com.xiaomi.greendao.async.AsyncOperation;
import com.xiaomi.greendao.query.Query;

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

    public volatile com.xiaomi.greendao.async.a listener;
    public volatile com.xiaomi.greendao.async.a listenerMainThread;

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
     * Provide an implementation of {@link com.xiaomi.greendao.async.a} to receive callbacks
     * after an operation has completed.
     * <p>
     * The listener will be called from the background thread executing the operations.
     */
    public void setListener(com.xiaomi.greendao.async.a listener) {
        this.listener = listener;
    }

    public com.xiaomi.greendao.async.a getListener() {
        return listener;
    }

    /**
     * Provide an implementation of {@link com.xiaomi.greendao.async.a} to receive callbacks
     * after an operation has completed.
     * <p>
     * The listener will be called from the main thread.
     */
    public void setListenerMainThread(com.xiaomi.greendao.async.a listenerMainThread) {
        this.listenerMainThread = listenerMainThread;
    }

    public com.xiaomi.greendao.async.a getListenerMainThread() {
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
            operation.p = ++sequenceNumber;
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
                if (operation.e()) {
                    AsyncOperation operation2 = queue.poll(mergeTimeout, TimeUnit.MILLISECONDS);
                    if (operation2 != null) {
                        if (operation.a(operation2)) {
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
            DaoLog.d(Thread.currentThread().getName() + StringDecoder2.release(new byte[]{}, 249), e);
        } finally {
            running = false;
        }
    }

    public final void runMergedTransaction(AsyncOperation operation, AsyncOperation operation2) {
        ArrayList<AsyncOperation> operations = new ArrayList<>();
        operations.add(operation);
        operations.add(operation2);
        boolean success = true;
        SQLiteDatabase db = operation.f();
        db.beginTransaction();
        try {
            for (int i = 0; i < operations.size(); i++) {
                AsyncOperation currentOperation = operations.get(i);
                executeOperation(currentOperation);
                if (currentOperation.j()) {
                    success = false;
                    break;
                }
                if (i == operations.size() - 1) {
                    // Only check if there are more successive operations at the end
                    AsyncOperation nextOperation = queue.peek();
                    if (i < maxOperationsToMerge && currentOperation.a(nextOperation)) {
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
                DaoLog.c(StringDecoder2.release(new byte[]{}, 72) + false, e);
            }
            throw th;
        }
        try {
            db.endTransaction();
        } catch (RuntimeException e) {
            DaoLog.c(StringDecoder.release(new byte[]{}, 162) + success, e);
            success = false;
        }
        int mergeCountLast = operations.size();
        if (success) {
            for (AsyncOperation asyncOperation : operations) {
                asyncOperation.o = mergeCountLast;
                onOperationCompleted(asyncOperation);
            }
        } else {
            DaoLog.c(StringDecoder.release(new byte[]{}, 33));
            for (AsyncOperation asyncOperation : operations) {
                asyncOperation.q();
                executeAndComplete(asyncOperation);
            }
        }
    }

    public final void executeAndComplete(AsyncOperation operation) {
        executeOperation(operation);
        onOperationCompleted(operation);
    }

    public final void executeOperation(AsyncOperation operation) {
        operation.i = System.currentTimeMillis();
        try {
            switch (operation.d) {
                case Insert:
                    operation.e.insert(operation.g);
                    break;
                case Update:
                    operation.e.update(operation.g);
                    break;
                case Delete:
                    operation.e.delete(operation.g);
                    break;
                case DeleteAll:
                    operation.e.deleteAll();
                    break;
                case DeleteByKey:
                    operation.e.deleteByKey(operation.g);
                    break;
                case InsertInTxIterable:
                    operation.e.insertInTx((Iterable<Object>) operation.g);
                    break;
                case InsertInTxArray:
                    operation.e.insertInTx((Object[]) operation.g);
                    break;
                case InsertOrReplaceInTxIterable:
                    operation.e.insertOrReplaceInTx((Iterable<Object>) operation.g);
                    break;
                case InsertOrReplaceInTxArray:
                    operation.e.insertOrReplaceInTx((Object[]) operation.g);
                    break;
                case InsertOrReplace:
                    operation.e.insertOrReplace(operation.g);
                    break;
                case UpdateInTxIterable:
                    operation.e.updateInTx((Iterable<Object>) operation.g);
                    break;
                case UpdateInTxArray:
                    operation.e.updateInTx((Object[]) operation.g);
                    break;
                case DeleteInTxIterable:
                    operation.e.deleteInTx((Iterable<Object>) operation.g);
                    break;
                case DeleteInTxArray:
                    operation.e.deleteInTx((Object[]) operation.g);
                    break;
                case TransactionRunnable:
                    runTransactionRunnable(operation);
                    break;
                case TransactionCallable:
                    runTransactionCallable(operation);
                    break;
                case QueryList:
                    Query<?> query = (Query<?>) operation.g;
                    operation.n = query.a().b();
                    break;
                case QueryUnique:
                    query = (Query<?>) operation.g;
                    operation.n = query.a().f();
                    break;
                case LoadAll:
                    operation.n = operation.e.loadAll();
                    break;
                case Load:
                    operation.n = operation.e.load(operation.g);
                    break;
                case Count:
                    operation.n = operation.e.count();
                    break;
                case Refresh:
                    operation.e.refresh(operation.g);
                    break;
                default:
                    throw new DaoException(StringDecoder.release(new byte[]{}, 245) + operation.d);
            }
        } catch (Throwable th) {
            operation.l = th;
        }
        operation.j = System.currentTimeMillis();
    }

    @SuppressWarnings("unchecked")
    public final void runTransactionCallable(AsyncOperation operation) throws Exception {
        SQLiteDatabase db = operation.f();
        db.beginTransaction();
        try {
            operation.n = ((Callable<Object>) operation.g).call();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void runTransactionRunnable(AsyncOperation operation) {
        SQLiteDatabase db = operation.f();
        db.beginTransaction();
        try {
            ((Runnable) operation.g).run();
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
        operation.m();

        // The listener is called on this thread before numOperationsCompleted is increased;
        // the main thread listener is posted to the main looper.
        com.xiaomi.greendao.async.a listener = this.listener;
        if (listener != null) {
            listener.a(operation);
        }

        com.xiaomi.greendao.async.a listenerMainThread = this.listenerMainThread;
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
        com.xiaomi.greendao.async.a listenerMainThread = this.listenerMainThread;
        if (listenerMainThread != null) {
            listenerMainThread.a((AsyncOperation) msg.obj);
        }
        return false;
    }
}
