package com.calvatro.db.mybatis;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;

/**
 * Stand-in for the persistence library's JDBC mapper: the generic calls of {@link BaseMapper},
 * batches, and SQL given as text (from the import and export settings) whose #{name} values come
 * from a map.
 */
public interface BaseJdbcMapper<T, ID> extends BaseMapper<T, ID> {

    /** Inserts each entity and gives their new ids in order. */
    default Long[] batchAddByJdbc(BatchInsertParam<T> p) {
        Long[] ids = new Long[p.getEntities().size()];
        for (int i = 0; i < ids.length; i++) {
            T entity = p.getEntities().get(i);
            add(new InsertParam<>(entity));
            ids[i] = (Long) EntityMeta.of(entity.getClass()).read(entity, "id");
        }
        return ids;
    }

    default int batchUpdateByJdbc(BatchUpdateParam<T> p) {
        int count = 0;
        for (T entity : p.getEntities()) {
            count += updateField(p.toUpdate(entity));
        }
        return count;
    }

    @InsertProvider(type = BaseSqlProvider.class, method = "bySql")
    int addBySQL(@Param("sql") String sql, @Param("row") Map<String, Object> row);

    default int batchAddBySQL(String sql, List<Map<String, Object>> rows) {
        int count = 0;
        for (Map<String, Object> row : rows) {
            count += addBySQL(sql, row);
        }
        return count;
    }

    @SelectProvider(type = BaseSqlProvider.class, method = "bySql")
    List<Map<String, Object>> listMapBySql(@Param("sql") String sql, @Param("row") Map<String, Object> args);
}
