package ody.soa.search;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import ody.soa.search.model.UserProfileFieldCompare;
import ody.soa.search.model.UserProfileSearchCondition;
import ody.soa.util.AESUtil3;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the search service's member profile index: the profiles are read from this
 * program's member tables (u_user, with the columns of u_user_identity and the systems and
 * channels of u_user_channel) and the conditions are evaluated on them.
 * <p>
 * A profile field is the column of that name; nick_name reads nickname, area_name_search reads
 * country, province and city, and a mobile compared is encrypted first, as u_user keeps it.
 */
public class MemberProfiles {

    private static final Set<String> BASE_COLUMNS = new HashSet<>(Arrays.asList("id", "user_id", "company_id",
            "is_deleted", "is_available", "create_userid", "create_username", "create_time", "update_userid",
            "update_username", "update_time"));

    private final JdbcTemplate jdbcTemplate;

    public MemberProfiles(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /** The members of the company (all companies when null) matching the condition, by id. */
    public List<Map<String, Object>> search(Long companyId, UserProfileSearchCondition condition) {
        return load(companyId).values().stream().filter(p -> matches(p, condition)).collect(Collectors.toList());
    }

    /** The profiles of the company's members (all companies when null) by user id, ascending. */
    public SortedMap<Long, Map<String, Object>> load(Long companyId) {
        String company = companyId == null ? "" : " AND company_id = ?";
        Object[] args = companyId == null ? new Object[0] : new Object[] {companyId};
        SortedMap<Long, Map<String, Object>> profiles = new TreeMap<>();
        for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT * FROM u_user WHERE is_deleted = 0" + company + " ORDER BY id", args)) {
            Map<String, Object> profile = new HashMap<>();
            row.forEach((column, value) -> profile.put(column.toLowerCase(), value));
            profiles.put(((Number) profile.get("id")).longValue(), profile);
        }
        for (Map<String, Object> row : jdbcTemplate.queryForList("SELECT * FROM u_user_identity WHERE is_deleted = 0" + company, args)) {
            Map<String, Object> profile = profileOf(profiles, row.get("user_id"));
            if (profile != null) {
                row.forEach((column, value) -> {
                    if (!BASE_COLUMNS.contains(column.toLowerCase())) {
                        profile.putIfAbsent(column.toLowerCase(), value);
                    }
                });
            }
        }
        for (Map<String, Object> row : jdbcTemplate.queryForList(
                "SELECT user_id, sys_code, channel_code FROM u_user_channel WHERE is_deleted = 0" + company, args)) {
            Map<String, Object> profile = profileOf(profiles, row.get("user_id"));
            if (profile != null) {
                addValue(profile, "sys_code", row.get("sys_code"));
                addValue(profile, "channel_code", row.get("channel_code"));
            }
        }
        return profiles;
    }

    /** Whether the profile meets the condition tree; no condition is met by every profile. */
    public boolean matches(Map<String, Object> profile, UserProfileSearchCondition condition) {
        if (condition == null) {
            return true;
        }
        if (condition.getUserProfileFieldCompare() != null) {
            return matches(profile, condition.getUserProfileFieldCompare());
        }
        List<UserProfileSearchCondition> children = condition.getChildUserProfileSearchConditions();
        if (children == null || children.isEmpty()) {
            return true;
        }
        String relation = condition.getSearchRelation() == null ? "must" : condition.getSearchRelation();
        switch (relation) {
            case "should":
                return children.stream().anyMatch(c -> matches(profile, c));
            case "must_not":
                return children.stream().noneMatch(c -> matches(profile, c));
            default:
                return children.stream().allMatch(c -> matches(profile, c));
        }
    }

    /** Whether the profile meets the comparisons under the relation (must when null). */
    public boolean matches(Map<String, Object> profile, List<UserProfileFieldCompare> compares, String relation) {
        if (compares == null || compares.isEmpty()) {
            return true;
        }
        if ("should".equals(relation)) {
            return compares.stream().anyMatch(c -> matches(profile, c));
        }
        if ("must_not".equals(relation)) {
            return compares.stream().noneMatch(c -> matches(profile, c));
        }
        return compares.stream().allMatch(c -> matches(profile, c));
    }

    /** Whether the profile meets one comparison; a comparison without a compare tests equality. */
    public boolean matches(Map<String, Object> profile, UserProfileFieldCompare compare) {
        if (compare.getSys_code() != null && !values(profile, "sys_code").contains(compare.getSys_code())) {
            return false;
        }
        if (compare.getChannel_code() != null && !values(profile, "channel_code").contains(compare.getChannel_code())) {
            return false;
        }
        String field = compare.getUserProfileField();
        List<Object> actual = values(profile, field);
        String searchCompare = compare.getSearchCompare() == null ? "et" : compare.getSearchCompare();
        Object value = given(field, compare.getValue());
        if (value == null && Arrays.asList("et", "not_et", "lt", "gt", "lt_et", "gt_et").contains(searchCompare)) {
            return "not_et".equals(searchCompare);
        }
        switch (searchCompare) {
            case "et":
                return actual.stream().anyMatch(v -> compare(v, value) == 0);
            case "not_et":
                return actual.stream().noneMatch(v -> compare(v, value) == 0);
            case "lt":
                return actual.stream().anyMatch(v -> compare(v, value) < 0);
            case "gt":
                return actual.stream().anyMatch(v -> compare(v, value) > 0);
            case "lt_et":
                return actual.stream().anyMatch(v -> compare(v, value) <= 0);
            case "gt_et":
                return actual.stream().anyMatch(v -> compare(v, value) >= 0);
            case "between":
                Object min = given(field, compare.getMinValue());
                Object max = given(field, compare.getMaxValue());
                return actual.stream().anyMatch(v -> (min == null || compare(v, min) >= 0) && (max == null || compare(v, max) <= 0));
            case "in":
                return actual.stream().anyMatch(v -> in(v, field, compare.getValues()));
            case "not_in":
                return actual.stream().noneMatch(v -> in(v, field, compare.getValues()));
            case "is_null":
                return actual.isEmpty();
            case "is_not_null":
                return !actual.isEmpty();
            default:
                throw new IllegalArgumentException("unknown search compare " + searchCompare);
        }
    }

    private static Map<String, Object> profileOf(Map<Long, Map<String, Object>> profiles, Object userId) {
        return userId instanceof Number ? profiles.get(((Number) userId).longValue()) : null;
    }

    @SuppressWarnings("unchecked")
    private static void addValue(Map<String, Object> profile, String key, Object value) {
        if (value != null) {
            ((Collection<Object>) profile.computeIfAbsent(key, k -> new ArrayList<>())).add(value);
        }
    }

    /** The non-empty values of a profile field. */
    private static List<Object> values(Map<String, Object> profile, String field) {
        if (field == null) {
            return Collections.emptyList();
        }
        List<String> columns;
        if ("nick_name".equals(field)) {
            columns = Collections.singletonList("nickname");
        } else if ("area_name_search".equals(field)) {
            columns = Arrays.asList("country", "province", "city");
        } else {
            columns = Collections.singletonList(field.toLowerCase());
        }
        List<Object> values = new ArrayList<>();
        for (String column : columns) {
            Object value = profile.get(column);
            if (value instanceof Collection) {
                values.addAll((Collection<?>) value);
            } else if (value != null && !"".equals(value)) {
                values.add(value);
            }
        }
        return values;
    }

    /** A value given for the field as the profile keeps it: a mobile encrypted. */
    private static Object given(String field, Object value) {
        return "mobile".equals(field) && value != null ? AESUtil3.encrypt(value.toString()) : value;
    }

    private static boolean in(Object actual, String field, List<Object> values) {
        return values != null && values.stream().anyMatch(v -> v != null && compare(actual, given(field, v)) == 0);
    }

    /**
     * Compares a profile value with a given one: as numbers when both are, a date with a number as
     * milliseconds, a date with text by the text's length ("2024-01-05" matches that whole day),
     * otherwise as text. The given value is not null.
     */
    private static int compare(Object actual, Object given) {
        Date date = toDate(actual);
        if (date != null) {
            if (given instanceof Number) {
                return Long.compare(date.getTime(), ((Number) given).longValue());
            }
            Date givenDate = toDate(given);
            if (givenDate != null) {
                return date.compareTo(givenDate);
            }
            String text = given.toString();
            String formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            return formatted.substring(0, Math.min(formatted.length(), text.length())).compareTo(text);
        }
        BigDecimal a = toNumber(actual);
        BigDecimal b = toNumber(given);
        if (a != null && b != null) {
            return a.compareTo(b);
        }
        return actual.toString().compareTo(given.toString());
    }

    private static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof LocalDateTime) {
            return Timestamp.valueOf((LocalDateTime) value);
        }
        if (value instanceof LocalDate) {
            return java.sql.Date.valueOf((LocalDate) value);
        }
        return null;
    }

    private static BigDecimal toNumber(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
