/*
 * Builds the `UserProfileFieldCompare` for one leaf search condition. `getUserProfileFieldCompare`
 * first normalizes the DTO in place: it turns input day offsets into dates, or maps dropdown and
 * channel_search keys through `TopicProfileField`. Then `keyOf` maps the comparison key to a
 * `ConditionEnum` constant, whose override builds the compare from the DTO's value or values and
 * its select. The caller's DTO stays mutated afterwards.
 */
package com.calvatro.crm.business.service.search.enums;

import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.util.DateCalcUtils;
import com.calvatro.crm.model.group.dto.ConditionValueDTO;
import com.calvatro.crm.model.search.SearchCompare;
import com.calvatro.crm.model.search.TopicProfileField;
import com.calvatro.crm.model.search.UserProfileField;
import com.calvatro.crm.model.search.UserProfileFieldCompare;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

public class AbstractConditionEnum {

    public static UserProfileFieldCompare getUserProfileFieldCompare(String key, ConditionValueDTO children) {
        // Input mode is checked before the key. Each value is a day offset, parsed with
        // `Integer.valueOf` on its string form and replaced by `DateCalcUtils.getCalendarDate`. A
        // non-integer value throws `NumberFormatException`.
        if(Objects.equals(children.getInputSelect(),"input")){
            //时间计算求日期
            if(ArrayUtils.isNotEmpty(children.getValues())){
                for(int i=0;i<children.getValues().length;i++){
                    children.getValues()[i] = DateCalcUtils.getCalendarDate(Integer.valueOf(children.getValues()[i].toString()));
                }
                List<Object> newValues = Lists.newArrayList(children.getValues());
                // The converted dates are written back in reverse order; for example, [d1, d2]
                // becomes [d2, d1].
                Collections.reverse(newValues);
                children.setValues(newValues.toArray());
            }
        }else if(Objects.equals(key,"dropdown")){
            // Dropdown becomes an "in" compare in both the local key and the DTO's select, because
            // the in builder reads `SearchCompare.valueOf(select)`. The current key must name a
            // `TopicProfileField` constant.
            key = "in";
            children.setSelect("in");
            children.setKey(TopicProfileField.valueOf(children.getKey()).get());
        }else if(Objects.equals(children.getKey(),"channel_search")){
            children.setKey(TopicProfileField.valueOf(children.getKey()).get());
        }
        // Input mode still dispatches on the original key, so the chosen builder sees the
        // converted, reversed dates.
        return keyOf(key).getUserProfileFieldCompare(children);
    }

    /**
     * A null key makes the switch throw `NullPointerException`.
     */
    private static ConditionEnum keyOf(String key) {
        switch (key){
            case "all":
                return ConditionEnum.all;
            case "between":
                return ConditionEnum.between;
            case "in":
            // not_in shares the in builder, which rereads select, so the negated compare is kept.
            case "not_in":
                return ConditionEnum.in;
            case "checkbox":
                return ConditionEnum.checkbox;
            case "is_not_null":
            // is_null shares this builder, which takes its compare from select, so the two stay
            // distinct.
            case "is_null":
                return ConditionEnum.is_not_null;
            // Any unrecognized key falls back to et.
            default:
                return ConditionEnum.et;
        }
    }

    /**
     * The et, between, in and is_not_null builders take their `SearchCompare` from select, so
     * select must name a constant there. all and checkbox fix their own compare.
     */
    public enum ConditionEnum{
        et{
            @Override
            public UserProfileFieldCompare getUserProfileFieldCompare(ConditionValueDTO children){
                // Uses the single value field with whatever compare select names.
                return new UserProfileFieldCompare(children.getValue(), SearchCompare.valueOf(children.getSelect()));
            }
        },
        all{//无限制
            @Override
            public UserProfileFieldCompare getUserProfileFieldCompare(ConditionValueDTO children) {
                // Ignores the DTO and builds an et compare on the current company id from
                // `SystemContext`.
                return new UserProfileFieldCompare(SystemContext.getCompanyId(), SearchCompare.et);
            }
        },
        between{
            @Override
            public UserProfileFieldCompare getUserProfileFieldCompare(ConditionValueDTO children) {
                // Only indexes 0 and 1 are read; fewer than two values throws
                // `ArrayIndexOutOfBoundsException`.
                return new UserProfileFieldCompare(children.getValues()[0], children.getValues()[1], SearchCompare.valueOf(children.getSelect()));
            }
        },
        in {
            @Override
            public UserProfileFieldCompare getUserProfileFieldCompare(ConditionValueDTO children) {
            	List<Object> values;
            	// For area_name_search only the last value is kept, for example [a, b, c] gives
            	// [c]; an empty array throws.
            	if (Objects.equals(children.getKey(), UserProfileField.area_name_search.get())){//区域单独处理
                	values = Lists.newArrayList(children.getValues()[children.getValues().length-1]);
            	}else {
            		values = Lists.newArrayList(children.getValues());
            	}
                return new UserProfileFieldCompare(values, SearchCompare.valueOf(children.getSelect()));
            }
        },
        checkbox {
            @Override
            public UserProfileFieldCompare getUserProfileFieldCompare(ConditionValueDTO children) {
                Object[] objs = children.getValues();
                // Capacity is a sizing guess for the comma split below; a null values array throws
                // here.
                List<Object> values = Lists.newArrayListWithExpectedSize(objs.length*2);

                // For refund_reason each value is split on commas and flattened, for example
                // ["a,b", "c"] gives [a, b, c]. Other keys keep values as they are.
                if(Objects.equals(children.getKey(), UserProfileField.refund_reason.get())){
                    for(Object obj:objs){
                        values.addAll(Lists.newArrayList(obj.toString().split(",")));
                    }
                }else{
                    values = Lists.newArrayList(objs);
                }
                // Always compares with in, regardless of select.
                return new UserProfileFieldCompare(values, SearchCompare.in);
            }
        },
        is_not_null {
            @Override
            public UserProfileFieldCompare getUserProfileFieldCompare(ConditionValueDTO children) {
                // Carries only the compare kind and no value.
                return new UserProfileFieldCompare(SearchCompare.valueOf(children.getSelect()));
            }
        },;

        protected abstract UserProfileFieldCompare getUserProfileFieldCompare(ConditionValueDTO children);

    }


}
