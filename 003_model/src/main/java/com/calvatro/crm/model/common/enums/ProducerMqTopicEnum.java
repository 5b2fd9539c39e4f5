/*
 * Names the message-queue topics this module produces to, and each constant pairs a topic string
 * with a description.
 */
package com.calvatro.crm.model.common.enums;

public enum ProducerMqTopicEnum {

    /**
     * 静态分组新增/更新通知搜索
     */
    SEARCH_USER_UPDATE("search_user_update", "静态分组新增/更新通知搜索"),

    /**
     * 会员等级变更
     */
    USER_LEVEL_CHANGE("user_level_change", "会员等级变更"),

    /**
     * 会员信息变更
     */
    USER_UPDATE("ouser_update", "会员信息变更");



    private final String code;
    private final String name;

    ProducerMqTopicEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the topic string, which can differ from the constant's name. For example,
     * USER_UPDATE gives "ouser_update".
     */
    public String getCode() {
        return code;
    }

}
