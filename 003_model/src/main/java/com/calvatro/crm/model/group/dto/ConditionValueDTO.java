/*
 * Node of a user search condition tree. A node with children joins its nested nodes by action. A
 * leaf compares the field in key against value or values, using the comparison in select. All
 * members are plain fields with getters and setters and no checks, so a tree can be built by a
 * JSON mapper or by hand, and the class itself enforces neither shape.
 */
package com.calvatro.crm.model.group.dto;

/**
 * 用户条件值：条件树节点，有子节点时为关系节点，否则为字段条件
 */
public class ConditionValueDTO {

    // 条件关系，对应SearchRelation：must、should、must_not
    private String action;

    // 子条件
    private ConditionValueDTO[] children;

    // 字段
    private String key;

    // 条件类型
    private String type;

    // 比较方式，对应SearchCompare
    private String select;

    // 输入方式
    private String inputSelect;

    // 单个值
    private Object value;

    // 多个值
    private Object[] values;

    // 名称，存在时替换values
    private Object[] names;

    // 业务系统编码
    private String busyness;

    // 渠道编码
    private String channelCode;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns the stored array, not a copy; code walking the tree has to treat both null and an
     * empty array as having no nested conditions.
     */
    public ConditionValueDTO[] getChildren() {
        return children;
    }

    public void setChildren(ConditionValueDTO[] children) {
        this.children = children;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getInputSelect() {
        return inputSelect;
    }

    public void setInputSelect(String inputSelect) {
        this.inputSelect = inputSelect;
    }

    /**
     * Typed Object, so the value keeps whatever type the mapper or caller gave it, such as a
     * string or a number; callers must check the type before casting.
     */
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object[] getValues() {
        return values;
    }

    public void setValues(Object[] values) {
        this.values = values;
    }

    /**
     * Returned as stored, like values; both arrays may be null when not sent.
     */
    public Object[] getNames() {
        return names;
    }

    public void setNames(Object[] names) {
        this.names = names;
    }

    public String getBusyness() {
        return busyness;
    }

    public void setBusyness(String busyness) {
        this.busyness = busyness;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
