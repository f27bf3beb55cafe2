package db.async;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/** The tests' own greenDAO DAO over an in-memory SQLite database. */
public class NoteDao extends AbstractDao<Note, Long> {
    public static final String TABLENAME = "NOTE";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Text = new Property(1, String.class, "text", false, "TEXT");
    }

    public static NoteDao create() {
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE NOTE (_id INTEGER PRIMARY KEY, TEXT TEXT)");
        return new NoteDao(new DaoConfig(db, NoteDao.class));
    }

    public NoteDao(DaoConfig config) {
        super(config);
    }

    @Override
    protected Note readEntity(Cursor cursor, int offset) {
        return new Note(readKey(cursor, offset), cursor.getString(offset + 1));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, Note entity, int offset) {
        entity.id = readKey(cursor, offset);
        entity.text = cursor.getString(offset + 1);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Note entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindString(2, entity.text);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Note entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindString(2, entity.text);
    }

    @Override
    protected Long updateKeyAfterInsert(Note entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(Note entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(Note entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
