/*
 * How search conditions combine: must, should or must_not. Each constant is keyed by a String
 * equal to its name, and the allowed values are listed for Swagger.
 */
package com.calvatro.crm.model.search;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("searchRelation")
public enum SearchRelation implements Serializable {

    must("must"),
    should("should"),
    must_not("must_not");

    @ApiModelProperty(value = "条件间的关系", allowableValues="must(且), should(或), must_not(不等于)")
    private final String key;

    SearchRelation(String key) {
        this.key = key;
    }

    public String get() {
        return key;
    }

    /**
     * Scans the constants in declaration order and compares keys case-sensitively. "should"
     * returns should, while an unknown or null key returns null, so callers must handle null.
     */
    public static SearchRelation getByKey(String key) {
        for (SearchRelation searchRelation : SearchRelation.values()) {
            if (searchRelation.get().equals(key)) {
                return searchRelation;
            }
        }
        return null;
    }
}
