package com.calvatro.db.mybatis;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.project.support.base.model.BasePO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.ibatis.builder.annotation.ProviderContext;
import org.springframework.core.ResolvableType;

/**
 * Builds the SQL of the generic mapper calls of {@link BaseMapper} from the table and column
 * conventions of {@link EntityMeta}. Every value is a parameter ({@code #{params.pN}}) of the call's
 * own param object; names are checked before they reach the SQL. Reads and writes keep to the
 * company that the request (or job, or message) names, unless the call names a company or any
 * company; a request that names none, such as a device event pushed to the program, reaches every
 * company's rows. Rows of no company (the program's own settings rows) belong to every company.
 */
public class BaseSqlProvider {

    private BaseSqlProvider() {
    }

    public static String select(AbstractQueryFilterParam<?> q, ProviderContext context) {
        EntityMeta meta = meta(context);
        q.getParams().clear();
        StringBuilder sql = new StringBuilder("SELECT ");
        if (q.isDistinct()) {
            sql.append("DISTINCT ");
        }
        StringJoiner columns = new StringJoiner(", ");
        if (q.getSelects().isEmpty()) {
            meta.fields().keySet().forEach(f -> columns.add(EntityMeta.column(f) + " AS " + f));
        } else {
            q.getSelects().forEach(f -> columns.add(EntityMeta.column(f) + " AS " + alias(f)));
        }
        String alias = q instanceof EntityQueryParam ? ((EntityQueryParam) q).getAlias() : null;
        sql.append(columns).append(" FROM ").append(meta.table()).append(alias == null ? "" : " " + EntityMeta.column(alias))
                .append(where(q, meta, alias == null ? meta.table() : alias));
        if (!q.getGroupBys().isEmpty()) {
            StringJoiner groups = new StringJoiner(", ", " GROUP BY ", "");
            q.getGroupBys().forEach(f -> groups.add(EntityMeta.column(f)));
            sql.append(groups);
        }
        if (!q.getOrders().isEmpty()) {
            StringJoiner orders = new StringJoiner(", ", " ORDER BY ", "");
            q.getOrders().forEach(o -> orders.add(EntityMeta.column(o[0]) + " " + o[1]));
            sql.append(orders);
        }
        return sql.toString();
    }

    public static String selectOne(AbstractQueryFilterParam<?> q, ProviderContext context) {
        return select(q, context) + " LIMIT 1";
    }

    public static String count(AbstractFilterParam<?> q, ProviderContext context) {
        q.getParams().clear();
        String table = meta(context).table();
        return "SELECT COUNT(*) FROM " + table + where(q, meta(context), table);
    }

    public static String insert(InsertParam<?> p, ProviderContext context) {
        Object entity = p.getEntity();
        if (entity instanceof BasePO) {
            BasePO po = (BasePO) entity;
            if (po.getCompanyId() == null) {
                po.setCompanyId(SystemContext.getCompanyId());
            }
            if (po.getCreateUserid() == null && po.getCreateUsername() == null) {
                po.setCreateUserid(operatorId());
                po.setCreateUsername(SystemContext.get(SystemContext.USER_NAME));
            }
        }
        p.getParams().clear();
        StringJoiner columns = new StringJoiner(", ", "(", ")");
        StringJoiner values = new StringJoiner(", ", "(", ")");
        EntityMeta meta = EntityMeta.of(entity.getClass());
        for (Map.Entry<String, Field> e : meta.fields().entrySet()) {
            Object value = meta.read(entity, e.getKey());
            if (value != null) {
                columns.add(EntityMeta.column(e.getKey()));
                values.add(param(p.getParams(), value));
            }
        }
        return "INSERT INTO " + meta(context).table() + " " + columns + " VALUES " + values;
    }

    public static String update(UpdateParam p, ProviderContext context) {
        p.getParams().clear();
        Object entity = p.getEntity();
        if (entity instanceof BasePO && ((BasePO) entity).getUpdateUserid() == null && ((BasePO) entity).getUpdateUsername() == null) {
            ((BasePO) entity).setUpdateUserid(operatorId());
            ((BasePO) entity).setUpdateUsername(SystemContext.get(SystemContext.USER_NAME));
        }
        EntityMeta meta = EntityMeta.of(entity.getClass());
        StringJoiner sets = new StringJoiner(", ");
        for (String field : meta.fields().keySet()) {
            Object value = meta.read(entity, field);
            if (!"id".equals(field) && (value != null || !p.isIgnoreNull())) {
                sets.add(EntityMeta.column(field) + " = " + param(p.getParams(), value));
            }
        }
        String table = meta(context).table();
        return "UPDATE " + table + " SET " + sets + where(p, meta(context), table);
    }

    public static String updateField(UpdateFieldParam p, ProviderContext context) {
        p.getParams().clear();
        if (BasePO.class.isAssignableFrom(entity(context)) && !p.getUpdates().containsKey("updateUserid")
                && !p.getUpdates().containsKey("update_userid")) {
            p.getUpdates().put("updateUserid", operatorId());
            p.getUpdates().put("updateUsername", SystemContext.get(SystemContext.USER_NAME));
        }
        StringJoiner sets = new StringJoiner(", ");
        p.getUpdates().forEach((field, value) -> sets.add(EntityMeta.column(field) + " = " + param(p.getParams(), value)));
        String table = meta(context).table();
        return "UPDATE " + table + " SET " + sets + where(p, meta(context), table);
    }

    public static String delete(AbstractFilterParam<?> p, ProviderContext context) {
        p.getParams().clear();
        String table = meta(context).table();
        return "DELETE FROM " + table + where(p, meta(context), table);
    }

    /** SQL given as text; its #{name} values are those of the row map. */
    public static String bySql(Map<String, Object> params) {
        return ((String) params.get("sql")).replace("#{", "#{row.");
    }

    /** The operator of the request (header userId), who a written row is stamped with. */
    private static Long operatorId() {
        String userId = SystemContext.get(SystemContext.USER_ID);
        return userId == null || userId.trim().isEmpty() ? null : Long.valueOf(userId.trim());
    }

    private static EntityMeta meta(ProviderContext context) {
        return EntityMeta.of(entity(context));
    }

    private static Class<?> entity(ProviderContext context) {
        Class<?> po = ResolvableType.forClass(context.getMapperType()).as(BaseMapper.class).getGeneric(0).resolve();
        if (po == null) {
            throw new IllegalStateException(context.getMapperType().getName() + " names no entity");
        }
        return po;
    }

    private static String alias(String field) {
        int dot = field.lastIndexOf('.');
        return EntityMeta.camel(dot < 0 ? field : field.substring(dot + 1));
    }

    /** The WHERE of a query on the table (or alias) named outer of the entity of meta. */
    private static String where(AbstractFilterParam<?> q, EntityMeta meta, String outer) {
        List<Filter> filters = new ArrayList<>(q.getFilters());
        Long companyId = SystemContext.getContextMap().containsKey(SystemContext.COMPANY_ID) ? SystemContext.getCompanyId() : null;
        if (companyId != null && !q.isAnyCompany() && meta.fields().containsKey("companyId") && filters.stream()
                .noneMatch(f -> "companyId".equals(f.getField()) || "company_id".equals(f.getField()))) {
            filters.add(Filter.or(Filter.eq("companyId", companyId), Filter.nvl("companyId")));
        }
        if (filters.isEmpty()) {
            return "";
        }
        StringJoiner and = new StringJoiner(" AND ", " WHERE ", "");
        filters.forEach(f -> and.add(condition(f, q.getParams(), outer, "")));
        return and.toString();
    }

    /** One condition; prefix qualifies its column ("dr." inside an EXISTS). */
    private static String condition(Filter f, Map<String, Object> params, String outer, String prefix) {
        Filter.Operator op = f.getOperator();
        if (op == Filter.Operator.OR) {
            StringJoiner or = new StringJoiner(" OR ", "(", ")");
            f.getChildren().forEach(c -> or.add(condition(c, params, outer, prefix)));
            return or.toString();
        }
        if (op == Filter.Operator.EXISTS) {
            return exists((EntityQueryParam.Exists) f.getValue(), params, outer);
        }
        String column = (f.getField().contains("${") ? "" : prefix) + EntityMeta.column(f.getField());
        switch (op) {
            case NULL:
            case NOT_NULL:
                return column + " " + op.getSql();
            case IN:
            case NOT_IN:
                Collection<?> values = (Collection<?>) f.getValue();
                if (values == null || values.isEmpty()) {
                    return op == Filter.Operator.IN ? "1 = 0" : "1 = 1";
                }
                List<String> names = new ArrayList<>();
                values.forEach(v -> names.add(param(params, v)));
                return column + " " + op.getSql() + " (" + String.join(", ", names) + ")";
            default:
                if (f.getValue() == null) {
                    return column + (op == Filter.Operator.NEQ ? " IS NOT NULL" : " IS NULL");
                }
                return column + " " + op.getSql() + " " + param(params, f.getValue());
        }
    }

    private static String exists(EntityQueryParam.Exists exists, Map<String, Object> params, String outer) {
        EntityQueryParam sub = exists.getSub();
        String alias = EntityMeta.column(sub.getAlias() == null ? EntityMeta.of(sub.getEntityClass()).table() : sub.getAlias());
        StringJoiner and = new StringJoiner(" AND ");
        and.add(alias + "." + EntityMeta.column(exists.getSubField()) + " = " + outer + "." + EntityMeta.column(exists.getField()));
        sub.getFilters().forEach(f -> and.add(condition(f, params, alias, alias + ".")));
        return "EXISTS (SELECT 1 FROM " + EntityMeta.of(sub.getEntityClass()).table() + " " + alias + " WHERE " + and + ")";
    }

    private static String param(Map<String, Object> params, Object value) {
        String name = "p" + params.size();
        params.put(name, value);
        return "#{params." + name + "}";
    }
}
