package db.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Looper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperation.OperationType;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AsyncSessionTest {

    // greenDAO makes operations only inside its own package; the app's session receives them ready-made
    private static AsyncOperation op(OperationType type, AbstractDao<?, ?> dao, Object parameter, int flags) throws Exception {
        Constructor<AsyncOperation> c = AsyncOperation.class.getDeclaredConstructor(
                OperationType.class, AbstractDao.class, Database.class, Object.class, int.class);
        c.setAccessible(true);
        return c.newInstance(type, dao, null, parameter, flags);
    }

    @Test
    public void queuedOperationsRunMergedInOneTransactionAndReportToTheListener() throws Exception {
        NoteDao dao = NoteDao.create();
        AsyncSession session = new AsyncSession();
        session.setMergeTimeout(1000);
        List<AsyncOperation> completed = new CopyOnWriteArrayList<>();
        session.setListener(completed::add);

        AsyncOperation a = op(OperationType.Insert, dao, new Note(1L, "a"), AsyncOperation.FLAG_MERGE_TX);
        AsyncOperation b = op(OperationType.Insert, dao, new Note(2L, "b"), AsyncOperation.FLAG_MERGE_TX);
        AsyncOperation c = op(OperationType.InsertInTxIterable, dao, Collections.singletonList(new Note(3L, "c")),
                AsyncOperation.FLAG_MERGE_TX);
        AsyncOperation count = op(OperationType.Count, dao, null, 0);
        AsyncOperation load = op(OperationType.Load, dao, 2L, 0);
        for (AsyncOperation operation : new AsyncOperation[]{a, b, c, count, load}) {
            session.enqueue(operation);
        }
        session.waitForCompletion();

        assertEquals(5, completed.size());
        assertEquals(a, completed.get(0));
        assertEquals(3, a.getMergedOperationsCount());
        assertEquals(3, c.getMergedOperationsCount());
        assertEquals(3L, count.getResult());
        assertEquals("b", ((Note) load.getResult()).text);
        assertEquals(5, load.getSequenceNumber());
        assertTrue(session.isCompleted());
    }

    @Test
    public void failedOperationRevertsTheMergedTransactionAndTheRestRunAlone() throws Exception {
        NoteDao dao = NoteDao.create();
        dao.insert(new Note(1L, "kept"));
        AsyncSession session = new AsyncSession();
        session.setMergeTimeout(1000);

        AsyncOperation ok = op(OperationType.Insert, dao, new Note(2L, "ok"), AsyncOperation.FLAG_MERGE_TX);
        AsyncOperation duplicate = op(OperationType.Insert, dao, new Note(1L, "dup"), AsyncOperation.FLAG_MERGE_TX);
        session.enqueue(ok);
        session.enqueue(duplicate);
        assertTrue(session.waitForCompletionTimeout(10000));

        assertFalse(ok.isFailed());
        assertEquals(0, ok.getMergedOperationsCount());
        assertTrue(duplicate.isFailed());
        assertTrue(duplicate.getThrowable() instanceof SQLiteConstraintException);
        assertEquals(2, dao.count());
        assertEquals("kept", dao.load(1L).text);
    }

    @Test
    public void mainThreadListenerIsCalledOnTheMainLooper() throws Exception {
        NoteDao dao = NoteDao.create();
        AsyncSession session = new AsyncSession();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        session.setListenerMainThread(operation -> threads.add(Thread.currentThread()));

        session.enqueue(op(OperationType.Insert, dao, new Note(null, "x"), 0));
        session.waitForCompletion();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, threads.size());
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
