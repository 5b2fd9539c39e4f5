package com.calvatro.db.mybatis;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * Stand-in for the persistence library's generic mapper: CRUD on the table of entity T by the
 * conventions of {@link EntityMeta}, the SQL built by {@link BaseSqlProvider}.
 */
public interface BaseMapper<T, ID> {

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    List<T> list(AbstractQueryFilterParam<?> q);

    @SelectProvider(type = BaseSqlProvider.class, method = "selectOne")
    T get(AbstractQueryFilterParam<?> q);

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    List<Long> listForLong(AbstractQueryFilterParam<?> q);

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    List<Integer> listForInteger(AbstractQueryFilterParam<?> q);

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    List<String> listForString(AbstractQueryFilterParam<?> q);

    @SelectProvider(type = BaseSqlProvider.class, method = "selectOne")
    Long getForLong(AbstractQueryFilterParam<?> q);

    @SelectProvider(type = BaseSqlProvider.class, method = "count")
    int count(AbstractFilterParam<?> q);

    @SelectProvider(type = BaseSqlProvider.class, method = "select")
    List<Map<String, Object>> listForMap(AbstractQueryFilterParam<?> q);

    /** Rows read into the result class of the query. */
    @SuppressWarnings("unchecked")
    default <E> List<E> listForEntity(EntityQueryParam q) {
        return EntityMeta.toEntities(listForMap(q), (Class<E>) q.getResultClass());
    }

    @InsertProvider(type = BaseSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "entity.id")
    int add(InsertParam<T> p);

    default int batchAdd(BatchInsertParam<T> p) {
        int count = 0;
        for (T entity : p.getEntities()) {
            count += add(new InsertParam<>(entity));
        }
        return count;
    }

    @UpdateProvider(type = BaseSqlProvider.class, method = "update")
    int update(UpdateParam p);

    @UpdateProvider(type = BaseSqlProvider.class, method = "updateField")
    int updateField(UpdateFieldParam p);

    @DeleteProvider(type = BaseSqlProvider.class, method = "delete")
    int delete(AbstractFilterParam<?> p);
}
