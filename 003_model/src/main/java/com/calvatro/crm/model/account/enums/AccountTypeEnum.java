/*
 * Account kinds, each identified by a triple of value, subType and entityType plus a description.
 * isGrowth recognizes the growth account from raw stored numbers.
 */
package com.calvatro.crm.model.account.enums;

import java.util.Objects;

public enum AccountTypeEnum {

    POINT(1,0,1,"积分个人账户"),
    GROWTH(2,1,1,"成长值个人账户"),
    GIFT_CARD(4, 0, 1, "礼金卡个人账户");


    private final Integer value;

    private final Integer subType;

    private final Integer entityType;

    private final String content;

    AccountTypeEnum(Integer value, Integer subType, Integer entityType, String content) {
        this.value = value;
        this.subType = subType;
        this.entityType = entityType;
        this.content = content;
    }

    /**
     * Returns true only when all three numbers match GROWTH, which is (2, 1, 1). Any null argument
     * gives false, and so does (1, 0, 1), the point account.
     */
    public static boolean isGrowth(Integer type, Integer subType, Integer entityType) {
        return Objects.equals(type, GROWTH.value) && Objects.equals(subType, GROWTH.subType) && Objects.equals(entityType, GROWTH.entityType);
    }

    public Integer getValue() {
        return value;
    }

    public Integer getSubType() {
        return subType;
    }

    public Integer getEntityType() {
        return entityType;
    }
}
