/*
 * Lists the rule kinds, each pairing a type, subType and entityType with a label and the name of a
 * Rule bean. Several kinds share the same bean, commonRule. SIGN (1,2,1) and DO_ORDER_GROWTH
 * (1,2,2) differ only in entityType, so all three values are needed to tell kinds apart. main
 * prints the constants as one JSON array.
 */
package com.calvatro.crm.business.service.account.impl;

public enum RuleTypeEnum {

    SIGN(1, 2, 1, "签到送积分", "signRule"),
    REGISTER(1, 3, 1, "注册送积分", "registerRule"),
    USER_INFO(1, 4, 1, "完善信息送积分", "userInfoRule"),
    DO_ORDER(1, 5, 1, "下单送积分", "doOrderRule"),
    PAY(2, 1, 1, "积分抵现", "payRule"),
    DO_ORDER_GROWTH(1, 2, 2, "下单赠送成长值", "doOrderGrowthRule"),
    LIke(1, 6, 1, "社区点赞送积分", "commonRule"),
    COMMENT(1, 7, 1, "评论送积分", "commonRule"),
    SHARE(1, 8, 1, "分享送积分", "commonRule"),
    MEMBER_FEEDBACK(1, 9, 1, "会员回馈", "memberFeedBackRule"),
    BIRTH_DAY_SEND_POINT(1, 10, 1, "生日当天送积分", "commonRule"),
    NORMAL_INVITE(1, 11, 1, "邀请注册下单送积分", "normalInviteRule"),
    DIAN_ZAN_SEND_POINT(1, 12, 1, "评论点赞送积分", "likeSendPoint"),
    BASIC_POINT(2, 0, 1, "积分基础设置", "pointBasicConfigRule"),
    BASIC_GROWTH(2, 0, 2, "成长值基础设置", "growthBasicConfigRule");

    private final String bean;
    private final Integer type;
    private final Integer subType;
    private final String content;
    private final Integer entityType;

    public static void main(String[] args) {
        // Each object is followed by a comma; the last comma is deleted before the closing
        // bracket. Strings are joined without escaping.
        StringBuilder builder = new StringBuilder("[");
        for (RuleTypeEnum i : RuleTypeEnum.values()) {
            String one = "{\"type\":" + i.getType() + ",\"code\":\"" + i.toString() + "\"" + ",\"subType\":" + i.getSubType() + ",\"entityType\":" + i.getEntityType() + ",\"content\":\"" + i.content + "\",\"bean\":\"" + i.bean + "\"}";
            builder.append(one);
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append("]");
        System.out.println(builder);
    }

    /**
     * Argument order is type, subType, entityType, content, bean, the order used in the constant
     * declarations above.
     */
    RuleTypeEnum(Integer type, Integer subType, Integer entityType, String content, String bean) {
        this.entityType = entityType;
        this.bean = bean;
        this.type = type;
        this.subType = subType;
        this.content = content;
    }

    public Integer getSubType() {
        return subType;
    }

    public Integer getType() {
        return type;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public String getBean() {
        return bean;
    }

}
