package orm.cache.if_;

import android.util.SparseArray;

import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * Base class for pool of queries which keep a consistent snapshot of parameters.
 * 
 * @param <T> Entity class associated with the query.
 * @param <Q> Query class
 */
public abstract class QueryPool<T, Q extends AbstractQuery<T>> {

    public final AbstractDao<T, ?> dao;
    public final String tableName;
    public final String[] parameters;
    public final SparseArray<WeakReference<Q>> queryCache;

    public QueryPool(AbstractDao<T, ?> dao, String tableName, String[] parameters) {
        this.dao = dao;
        this.tableName = tableName;
        this.parameters = parameters;

        queryCache = new SparseArray<WeakReference<Q>>();
    }

    /**
     * Gets the parameters as a consistent (cached) list for the current thread. That means if the
     * given query object was created on the same thread, the list of parameters is copied into the
     * query and returned. If the query was created on another thread, a new query is returned,
     * which carries the parameter values and is associated with the current thread.
     */
    public Q adoptQuery(Q query) {
        Q queryToUse;

        if (Thread.currentThread() == query.creationThread) {
            // Same thread; just copy over the parameters to the given query.
            System.arraycopy(this.parameters, 0, query.parameters, 0, this.parameters.length);

            queryToUse = query;
        } else {
            // Different thread; use the query cached for this thread
            queryToUse = getQuery();
        }

        return queryToUse;
    }

    /**
     * Returns the single query object cached for the current thread, which can be used with the
     * parameter copied into it. Remember that execution is only possible on the thread where the
     * parameters were originally set.
     */
    public Q getQuery() {
        int threadId = android.os.Process.myTid();
        if (threadId == 0) { // No native thread id; fall back to the Java thread id
            final long id = Thread.currentThread().getId();
            if (id < 0 || id > Integer.MAX_VALUE) {
                throw new RuntimeException(StringDecoder2.release(new byte[]{}, 231) + id);
            }
            threadId = (int) id;
        }

        Q query = null;
        synchronized (queryCache) {
            WeakReference<Q> queryRef = queryCache.get(threadId);
            if (queryRef != null) {
                query = queryRef.get();
            }

            if (query == null) {
                removeStaleRefs();

                query = createQuery();
                queryCache.put(threadId, new WeakReference<Q>(query));
            } else {
                System.arraycopy(this.parameters, 0, query.parameters, 0, this.parameters.length);
            }
        }

        return query;
    }

    public abstract Q createQuery();

    public void removeStaleRefs() {
        synchronized (queryCache) {
            for (int i = queryCache.size() - 1; i >= 0; i--) {
                WeakReference<Q> ref = queryCache.valueAt(i);
                if (ref.get() == null) {
                    queryCache.remove(queryCache.keyAt(i));
                }
            }
        }
    }

}
