package orm.cache.if_;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import db.async.Note;
import db.async.NoteDao;

@RunWith(RobolectricTestRunner.class)
public class QueryHelpersTest {

    static class NoteQuery extends LimitedQuery<Note> {
        NoteQuery(NoteDao dao, String[] parameters, int offsetIndex, int limitIndex) {
            super(dao, "SELECT * FROM NOTE WHERE TEXT=? LIMIT ? OFFSET ?", parameters, offsetIndex, limitIndex);
        }
    }

    static class NotePool extends QueryPool<Note, NoteQuery> {
        NotePool(NoteDao dao, String[] parameters) {
            super(dao, "NOTE", parameters);
        }

        @Override
        public NoteQuery createQuery() {
            return new NoteQuery((NoteDao) dao, parameters.clone(), 2, 1);
        }
    }

    @Test
    public void limitedQuerySetsParametersButGuardsLimitOffsetAndThread() throws Exception {
        NoteQuery query = new NoteQuery(NoteDao.create(), new String[3], 2, 1);

        query.setParameter(0, "a");
        query.setLimit(10);
        query.setOffset(5);
        assertArrayEquals(new String[]{"a", "10", "5"}, query.parameters);
        query.setBoolean(0, true);
        assertEquals("1", query.parameters[0]);
        query.setDate(0, new Date(1234L));
        assertEquals("1234", query.parameters[0]);
        assertThrows(IllegalArgumentException.class, () -> query.setParameter(1, "x"));
        assertThrows(IllegalArgumentException.class, () -> query.setParameter(2, "x"));

        NoteQuery unlimited = new NoteQuery(NoteDao.create(), new String[1], -1, -1);
        assertThrows(IllegalStateException.class, () -> unlimited.setLimit(1));
        assertThrows(IllegalStateException.class, () -> unlimited.setOffset(1));

        AtomicReference<Throwable> error = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                query.setParameter(0, "b");
            } catch (Throwable t) {
                error.set(t);
            }
        });
        other.start();
        other.join();
        assertTrue(error.get() instanceof DaoException);
    }

    @Test
    public void queryPoolKeepsOneQueryPerThreadWithItsParameters() throws Exception {
        NotePool pool = new NotePool(NoteDao.create(), new String[]{"a", "10", "0"});
        NoteQuery mine = pool.getQuery();
        assertSame(mine, pool.getQuery());

        mine.parameters[0] = "changed";
        assertSame(mine, pool.adoptQuery(mine));
        assertEquals("a", mine.parameters[0]);

        AtomicReference<NoteQuery> adopted = new AtomicReference<>();
        Thread other = new Thread(() -> adopted.set(pool.adoptQuery(mine)));
        other.start();
        other.join();
        assertNotSame(mine, adopted.get());
        assertArrayEquals(pool.parameters, adopted.get().parameters);
    }

    @Test
    public void whereBuilderChecksPropertiesAndCollectsValues() {
        NoteDao dao = NoteDao.create();
        WhereBuilder<Note> where = new WhereBuilder<>(dao, "T.");
        Property foreign = new Property(0, Long.class, "other", false, "OTHER");
        assertThrows(DaoException.class, () -> where.addConditions(foreign.eq(1)));

        where.addConditions(NoteDao.Properties.Text.eq("x"), NoteDao.Properties.Id.gt(3L));
        List<Object> values = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        where.appendConditions(sql, "T", values);
        assertEquals(Arrays.<Object>asList("x", 3L), values);

        WhereCondition combined = where.combine(" OR ", NoteDao.Properties.Text.eq("y"), NoteDao.Properties.Id.eq(7L));
        List<Object> combinedValues = new ArrayList<>();
        combined.appendValuesTo(combinedValues);
        assertEquals(Arrays.<Object>asList("y", 7L), combinedValues);
    }
}
