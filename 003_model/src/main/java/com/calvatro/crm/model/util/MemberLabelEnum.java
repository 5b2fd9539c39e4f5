/*
 * Pairs integer codes with display labels, grouped by name prefix. Codes repeat across groups, and
 * name suffixes can differ from codes (SPREAD_STATE_2 holds 0).
 */
package com.calvatro.crm.model.util;

public enum  MemberLabelEnum {

    EFFECT_UNIT_1(1,"日"), EFFECT_UNIT_2(2,"月"), EFFECT_UNIT_3(3,"年"),
    IS_RENEWAL_1(1,"是"), IS_RENEWAL_0(0,"否"),
    SPREAD_STATE_1(1,"开启"),SPREAD_STATE_2(0,"关闭"),
    LABE_TYPE_1(1,"内购会员标签"),
    LABEL_STATE_0(0,"关停"),
    LABEL_STATE_1(1,"启用");

    private final Integer type;
    private final String content;

    private MemberLabelEnum(Integer type, String content) {
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
