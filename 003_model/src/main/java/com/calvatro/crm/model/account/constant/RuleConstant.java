package com.calvatro.crm.model.account.constant;

import com.calvatro.crm.model.account.enums.ProcessTypeEnum;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constants of the point and growth rules.
 */
public class RuleConstant {

    /**
     * Maps the date unit written in a rule's "type" param to the Calendar field it moves. Any
     * other unit is absent and gives null. The map cannot be changed.
     */
    public static final Map<String, Integer> DATE_UNIT_MAP;

    static {
        // Keys match exactly, case included, so "Day" or "days" finds no unit and gives null.
        Map<String, Integer> map = new HashMap<>();
        map.put("day", Calendar.DATE);
        // Used with Calendar.add, one week unit moves the date by seven days, so an amount of 2
        // adds 14 days.
        map.put("week", Calendar.WEEK_OF_YEAR);
        map.put("month", Calendar.MONTH);
        map.put("year", Calendar.YEAR);
        // Wrapped so callers cannot add or remove units; put or remove on it throws
        // UnsupportedOperationException.
        DATE_UNIT_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Manual work process types that change growth value: manual add and subtract, and the add
     * and reduce made when a member's level is adjusted. The list cannot be changed.
     */
    public static final List<Integer> GROWTH_MANUALL_WORK_TYPE = Collections.unmodifiableList(Arrays.asList(
            ProcessTypeEnum.FORCE_ADD_GROWTH.getType(),
            ProcessTypeEnum.FORCE_MINUS_GROWTH.getType(),
            ProcessTypeEnum.CHANGE_LEVEL_ADD_GROWTH.getType(),
            ProcessTypeEnum.CHANGE_LEVEL_REDUCE_GROWTH.getType()));
}
