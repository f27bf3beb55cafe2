package orm.cache.if_;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

/** Base class for type safe queries implementations. */
public abstract class AbstractQuery<T> {

	public final AbstractDao<T, ?> dao;
  public final InternalQueryDaoAccess<T> daoAccess;
  public final String sql;

  /**
   * Parameters are typically set via {@link #setParameter(int, Object)}; the array is public so
   * that other parameters can also be updated directly.
   */
  public final String[] parameters;

  public final Thread creationThread;

  public AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] parameters) {
    this.dao = dao;
    this.daoAccess = new InternalQueryDaoAccess<T>(dao);
    this.sql = sql;
    this.parameters = parameters;
    this.creationThread = Thread.currentThread(); // C'tor is called on creation thread
  }
  

  public static String[] toStrings(Object[] values) {
    int length = values.length;
    String[] strings = new String[length];
    for (int i = 0; i < length; i++) {
      Object object = values[i];
      if(object != null) {
        strings[i] = object.toString();
      } else {
        strings[i] = null;
      }
    }
    return strings;
  }
  
  /** Sets the given value for the given parameter index. */
  public AbstractQuery<T> setParameter(int index, Object parameter) {
    checkThread();
    if(parameter != null) {
      parameters[index] = parameter.toString();
    } else {
      parameters[index] = null;
    }
    return this;
  }

  public void checkThread() {
    Thread currentThread = Thread.currentThread();
    if (currentThread != creationThread) {
      throw new DaoException(StringDecoder.release(new byte[]{}, 162));
    }
  }

}
