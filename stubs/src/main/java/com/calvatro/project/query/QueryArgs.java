package com.calvatro.project.query;

import com.calvatro.db.mybatis.Sort;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's list request: filters {"key1": value1, "key2": [value2]} and sorts,
 * turned into a query by {@link #getConverter()}.
 */
public class QueryArgs implements Serializable {

    private Map<String, Object> filters = new HashMap<>();
    private List<Sort> sorts = new ArrayList<>();
    @JsonIgnore
    private transient QueryParamConverter converter;

    public QueryArgs with(String key, Object value) {
        filters.put(key, value);
        return this;
    }

    public Object get(String key) {
        return filters.get(key);
    }

    public QueryArgs withSort(Sort sort) {
        sorts.add(sort);
        return this;
    }

    /** The converter of these args, the same one on every call so that its settings hold. */
    @JsonIgnore
    public QueryParamConverter getConverter() {
        if (converter == null) {
            converter = new QueryParamConverter(this);
        }
        return converter;
    }

    public Map<String, Object> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, Object> filters) {
        this.filters = filters == null ? new HashMap<>() : filters;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    public void setSorts(List<Sort> sorts) {
        this.sorts = sorts == null ? new ArrayList<>() : sorts;
    }
}
