package com.calvatro.crm.model.account.enums;

/**
 * What an interests group is linked to: a member level or an interests card. The type code is the
 * value stored in entityType of the group relation.
 */
public enum EntityTypeEnum {

    LEVEL(1, "会员等级"),
    CARD(2, "权益卡");

    private final Integer type;

    private final String content;

    EntityTypeEnum(Integer type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * Match a stored entityType with getType().equals(value); this enum has no lookup by code.
     */
    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
