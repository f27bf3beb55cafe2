package orm.cache.if_;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class WhereBuilder<T> {

	public final AbstractDao<T, ?> dao;
  public final String tableName;
  public final List<WhereCondition> conditions;

  public WhereBuilder(AbstractDao<T, ?> dao, String tableName) {
    this.dao = dao;
    this.tableName = tableName;
    conditions = new ArrayList<WhereCondition>();
  }

  /** Combines the given conditions with the given operator into one WHERE condition (subclause). */
  public WhereCondition combine(String comparator, WhereCondition cond1, WhereCondition cond2, WhereCondition... cond) {
    
    String prefix = StringDecoder.release(new byte[]{
     	-24
    }, 192);
    
    StringBuilder builder = new StringBuilder(prefix);
    List<Object> combinedValues = new ArrayList<Object>();
    appendCondition(builder, combinedValues, cond1);
    builder.append(comparator);
    appendCondition(builder, combinedValues, cond2);
    for (WhereCondition condition : cond) {
      builder.append(comparator);
      appendCondition(builder, combinedValues, condition);
    }
    builder.append(')');
    String sql = builder.toString();
    Object[] combinedValuesArray = combinedValues.toArray();
    return new WhereCondition.StringCondition(sql, combinedValuesArray);
  }

  public void checkProperty(Property property) {
    if (dao != null) {
      Property[] properties = dao.getProperties();
      boolean found = false;
      for (Property property2 : properties) {
        if (property == property2) {
          found = true;
          break;
        }
      }
      if (!found) {
        throw new DaoException(StringDecoder.release(new byte[]{}, 96) + property.name
            + StringDecoder2.release(new byte[]{}, 170) + dao);
      }
    }
  }

  public void checkCondition(WhereCondition whereCondition) {
    if (whereCondition instanceof WhereCondition.PropertyCondition) {
      checkProperty(((WhereCondition.PropertyCondition) whereCondition).property);
    }
  }

  public void addConditions(WhereCondition cond, WhereCondition... condMore) {
    checkCondition(cond);
    conditions.add(cond);
    for (WhereCondition condition : condMore) {
      checkCondition(condition);
      conditions.add(condition);
    }
  }

  public void appendConditions(StringBuilder builder, String tablePrefixOrNull, List<Object> combinedValues) {
    ListIterator<WhereCondition> iter = conditions.listIterator();
    while (iter.hasNext()) {
      if (iter.hasPrevious()) {
        builder.append(StringDecoder2.release(new byte[]{}, 38));
      }
      WhereCondition cond = iter.next();
      cond.appendTo(builder, tablePrefixOrNull);
      cond.appendValuesTo(combinedValues);
    }
  }

  public void appendCondition(StringBuilder builder, List<Object> combinedValues, WhereCondition condition) {
    checkCondition(condition);
    condition.appendTo(builder, tableName);
    condition.appendValuesTo(combinedValues);
  }

  public boolean isEmpty() {
    return conditions.isEmpty();
  }

}
