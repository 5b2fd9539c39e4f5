package com.calvatro.project.query;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.Sort;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the platform's filter converter: each filter of the args becomes a condition, a
 * list value IN, a like key LIKE %value%, a configured key its operator, anything else =; empty
 * values are left out unless their key has NULL or NOT_NULL configured.
 */
public class QueryParamConverter {

    private final QueryArgs args;
    private final Set<String> likeKeys = new HashSet<>();
    private final Map<String, String> renames = new HashMap<>();
    private final Map<String, Filter.Operator> operators = new HashMap<>();

    public QueryParamConverter(QueryArgs args) {
        this.args = args;
    }

    public QueryParamConverter withLikeKeys(String... keys) {
        likeKeys.addAll(Arrays.asList(keys));
        return this;
    }

    public QueryParamConverter rename(String key, String field) {
        renames.put(key, field);
        return this;
    }

    public QueryParamConverter withFilterConfig(String key, Filter.Operator operator) {
        operators.put(key, operator);
        return this;
    }

    public QueryParam buildQueryParam() {
        return fill(new QueryParam());
    }

    public EntityQueryParam convertToEntity(Class<?> resultClass) {
        return fill(new EntityQueryParam(resultClass));
    }

    private <T extends AbstractQueryFilterParam<T>> T fill(T query) {
        args.getFilters().forEach((key, value) -> {
            String field = renames.getOrDefault(key, key);
            Filter.Operator operator = operators.get(key);
            if (operator == Filter.Operator.NULL || operator == Filter.Operator.NOT_NULL) {
                query.filter(new Filter(field, operator, null));
            } else if (!isEmpty(value)) {
                if (operator != null) {
                    query.filter(new Filter(field, operator, value));
                } else if (likeKeys.contains(key)) {
                    query.like(field, value);
                } else if (value instanceof Collection) {
                    query.in(field, (Collection<?>) value);
                } else {
                    query.eq(field, value);
                }
            }
        });
        for (Sort sort : args.getSorts()) {
            if (sort.isAsc()) {
                query.asc(sort.getField());
            } else {
                query.desc(sort.getField());
            }
        }
        return query;
    }

    private static boolean isEmpty(Object value) {
        return value == null || "".equals(value) || (value instanceof Collection && ((Collection<?>) value).isEmpty());
    }
}
