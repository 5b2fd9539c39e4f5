package com.calvatro.db.mybatis;

import com.calvatro.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;

/**
 * The table and column conventions of the persistence stand-in: a PO's table is the snake_case of
 * its class name less "PO" (or "VO", where a VO is the row), a column the snake_case of its field;
 * a static, transient or {@link Transient} field is no column.
 */
public final class EntityMeta {

    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?");
    private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]*)}");
    private static final Pattern ARITHMETIC = Pattern.compile("([0-9 +\\-*/%(),]|\\b(ifnull|coalesce|concat|lower|upper|date)\\()*");
    private static final Map<Class<?>, EntityMeta> CACHE = new ConcurrentHashMap<>();
    private static final ConversionService CONVERSION = DefaultConversionService.getSharedInstance();

    private final String table;
    private final Map<String, Field> fields = new LinkedHashMap<>();

    private EntityMeta(Class<?> type) {
        String name = type.getSimpleName();
        this.table = snake(name.endsWith("PO") || name.endsWith("VO") ? name.substring(0, name.length() - 2) : name);
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
    }

    public static EntityMeta of(Class<?> type) {
        return CACHE.computeIfAbsent(type, EntityMeta::new);
    }

    public String table() {
        return table;
    }

    /** The column fields, by field name, the base class's first. */
    public Map<String, Field> fields() {
        return fields;
    }

    private Field find(String field) {
        int dot = field.lastIndexOf('.');
        String plain = dot < 0 ? field : field.substring(dot + 1);
        Field f = fields.get(plain);
        return f != null ? f : fields.get(camel(plain));
    }

    public Object read(Object entity, String field) {
        Field f = find(field);
        if (f == null) {
            throw new IllegalArgumentException("no column " + field + " in " + entity.getClass().getName());
        }
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field from a database value, converting it to the field's type; unknown names are skipped. */
    public void write(Object entity, String field, Object value) {
        Field f = find(field);
        if (f == null) {
            return;
        }
        try {
            f.set(entity, convert(value, f.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <E> List<E> toEntities(List<Map<String, Object>> rows, Class<E> type) {
        EntityMeta meta = of(type);
        List<E> result = new ArrayList<>(rows.size());
        for (Map<String, Object> row : rows) {
            try {
                E entity = type.getDeclaredConstructor().newInstance();
                row.forEach((k, v) -> meta.write(entity, k, v));
                result.add(entity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
        }
        return result;
    }

    private static Object convert(Object value, Class<?> target) {
        if (value == null || target.isInstance(value)) {
            return value;
        }
        if (target == Date.class) {
            if (value instanceof LocalDateTime) {
                return Date.from(((LocalDateTime) value).atZone(ZoneId.systemDefault()).toInstant());
            }
            if (value instanceof LocalDate) {
                return Date.from(((LocalDate) value).atStartOfDay(ZoneId.systemDefault()).toInstant());
            }
            if (value instanceof Timestamp) {
                return new Date(((Timestamp) value).getTime());
            }
        }
        return CONVERSION.convert(value, target);
    }

    /**
     * The column of a field named as the code writes it ("companyId", "d.companyId") or as its
     * column; or an expression on ${field} references with arithmetic and a few functions, such
     * as "${id} % 4" or "ifnull(${updateUsername}, ${createUsername})".
     */
    public static String column(String field) {
        if (field != null && field.contains("${")) {
            Matcher m = REFERENCE.matcher(field);
            StringBuffer sql = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sql, column(m.group(1)));
            }
            m.appendTail(sql);
            if (!ARITHMETIC.matcher(REFERENCE.matcher(field).replaceAll("")).matches()) {
                throw new IllegalArgumentException("not a field expression: " + field);
            }
            return sql.toString();
        }
        if (field == null || !NAME.matcher(field).matches()) {
            throw new IllegalArgumentException("not a field name: " + field);
        }
        return snake(field);
    }

    static String snake(String name) {
        StringBuilder sb = new StringBuilder(name.length() + 8);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0 && name.charAt(i - 1) != '.' && name.charAt(i - 1) != '_') {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static String camel(String plain) {
        if (plain.indexOf('_') < 0) {
            return plain;
        }
        StringBuilder sb = new StringBuilder(plain.length());
        boolean upper = false;
        for (char c : plain.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }
}
