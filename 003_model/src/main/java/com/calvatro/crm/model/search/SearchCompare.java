/*
 * Comparison operators, each keyed by a String that matches its constant name. getByKey maps a key
 * back to its constant.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;

public enum SearchCompare implements Serializable {
    lt("lt"),//小于
    gt("gt"),//大于
    et("et"),//等于
    not_et("not_et"),//不等于
    lt_et("lt_et"),//小于等于
    gt_et("gt_et"),//大于等于
    in("in"),//包括
    not_in("not_in"),//不包括
    is_not_null("is_not_null"),//存在
    is_null("is_null"),//不存在
    between("between");

    private final String key;

    SearchCompare(String key) {
        this.key = key;
    }

    public String get() {
        return key;
    }

    /**
     * Linear scan with exact, case-sensitive equals. For example, "lt_et" returns lt_et, while
     * "LT" or a null key finds no match and returns null.
     */
    public static SearchCompare getByKey(String key) {
        for (SearchCompare searchCompare : SearchCompare.values()) {
            if (searchCompare.get().equals(key)) {
                return searchCompare;
            }
        }
        return null;
    }
}
