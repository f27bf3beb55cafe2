package orm.cache.if_;

import org.greenrobot.greendao.AbstractDao;

import java.util.Date;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public abstract class LimitedQuery<T> extends AbstractQuery<T> {

  public final int offsetIndex;
  public final int limitIndex;

  public LimitedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int offsetIndex, int limitIndex) {
    super(dao, sql, initialValues);
    this.offsetIndex = offsetIndex;
    this.limitIndex = limitIndex;
  }

  /** Sets the given value for the given parameter index. */
  @Override
  public AbstractQuery setParameter(int index, Object parameter) {
    return setCheckedParameter(index, parameter);
  }

  /** Convenience method for setting boolean parameters. */
  public LimitedQuery<T> setBoolean(int index, Boolean parameter) {
    Integer parameterTrans = null;
    if (parameter != null) {
      parameterTrans = parameter!=false ? 1 : 0;
    }
    return setCheckedParameter(index, parameterTrans);
  }

  /** Convenience method for setting date parameters. */
  public LimitedQuery<T> setDate(int index, Date parameter) {
    Long parameterTrans = null;
    if (parameter != null) {
      parameterTrans = parameter.getTime();
    }
    return setCheckedParameter(index, parameterTrans);
  }

  /**
   * Sets the limit of the maximum number of result elements being returned (dynamic value when
   * re-executing the query).
   */
  public void setLimit(int limit) {
    checkThread();
    if (limitIndex != -1) {
      parameters[limitIndex] = Integer.toString(limit);
    } else {
      throw new IllegalStateException(StringDecoder.release(new byte[]{}, 179));
    }
  }

  public LimitedQuery<T> setCheckedParameter(int index, Object parameter) {
    if (index >= 0 && (index == offsetIndex || index == limitIndex)) {
      throw new IllegalArgumentException(StringDecoder.release(new byte[]{}, 96) + index);
    }
    return (LimitedQuery<T>) super.setParameter(index, parameter);
  }

  /**
   * Sets the offset of the first element in the result, i.e. dynamically change the elements being skipped (dynamic
   * value when re-executing the query).
   */
  public void setOffset(int offset) {
    checkThread();
    if (offsetIndex != -1) {
      parameters[offsetIndex] = Integer.toString(offset);
    } else {
      throw new IllegalStateException(StringDecoder.release(new byte[]{}, 172));
    }
  }

}
