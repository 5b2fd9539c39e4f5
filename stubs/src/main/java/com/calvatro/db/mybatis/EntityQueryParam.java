package com.calvatro.db.mybatis;

import com.calvatro.architecture.caddy.SystemContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the persistence library's SELECT builder on an entity class: rows are read into the
 * result class. Given a table alias, the query reads the entity's table under that alias, starts
 * with the default conditions company = the current company and not deleted (where the entity has
 * those fields), and can take an EXISTS condition on another such query.
 */
public class EntityQueryParam extends AbstractQueryFilterParam<EntityQueryParam> {

    private Class<?> resultClass;
    private final Class<?> entityClass;
    private final String alias;

    public EntityQueryParam(Class<?> resultClass) {
        this(resultClass, null);
    }

    public EntityQueryParam(Class<?> entityClass, String alias) {
        this.entityClass = entityClass;
        this.resultClass = entityClass;
        this.alias = alias;
        if (alias != null) {
            EntityMeta meta = EntityMeta.of(entityClass);
            if (meta.fields().containsKey("companyId")) {
                eq("companyId", SystemContext.getCompanyId());
            }
            if (meta.fields().containsKey("isDeleted")) {
                eq("isDeleted", 0);
            }
        }
    }

    public EntityQueryParam withResultClass(Class<?> resultClass) {
        this.resultClass = resultClass;
        return this;
    }

    /** Reads the entity's fields but those the given class (or its bases) declares, bar the excepted ones. */
    public EntityQueryParam excludeClassFieldsWithExcept(Class<?> excluded, String... except) {
        Set<String> kept = new HashSet<>(Arrays.asList(except));
        Set<String> dropped = EntityMeta.of(excluded).fields().keySet();
        EntityMeta.of(entityClass).fields().keySet().stream()
                .filter(f -> kept.contains(f) || !dropped.contains(f)).forEach(this::select);
        return this;
    }

    /** Adds "EXISTS (the sub query, joined on)"; the join is named by {@link Exists#on}. */
    public Exists exists(EntityQueryParam sub) {
        Exists exists = new Exists(this, sub);
        filter(new Filter(null, Filter.Operator.EXISTS, exists));
        return exists;
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public String getAlias() {
        return alias;
    }

    /** An EXISTS condition: the sub query's rows whose subField equals the outer query's field. */
    public static class Exists {
        private final EntityQueryParam outer;
        private final EntityQueryParam sub;
        private String field;
        private String subField;

        Exists(EntityQueryParam outer, EntityQueryParam sub) {
            this.outer = outer;
            this.sub = sub;
        }

        public EntityQueryParam on(String field, String subField) {
            this.field = field;
            this.subField = subField;
            return outer;
        }

        public EntityQueryParam getSub() {
            return sub;
        }

        public String getField() {
            return field;
        }

        public String getSubField() {
            return subField;
        }
    }
}
