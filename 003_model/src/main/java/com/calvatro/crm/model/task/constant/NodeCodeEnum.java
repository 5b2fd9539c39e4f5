/*
 * Maps each flow node's string code to its display name. Both lookups scan values() in declaration
 * order and return the first match, or null when nothing matches. The codes are all distinct, so
 * at most one constant can match.
 */
package com.calvatro.crm.model.task.constant;

/**
 * 节点标识枚举
 */
public enum NodeCodeEnum {

    /** 分组 */
    NODE_CODE_USER("user", "分组"),
    /** 筛选 */
    NODE_CODE_FILTER("filter", "筛选"),
    /** 交集 */
    NODE_CODE_JOIN("join", "交集"),
    /** 抽样 */
    NODE_CODE_PICK("pick", "抽样"),
    /** 排除 */
    NODE_CODE_SUB("sub", "排除"),
    /** 排重 */
    NODE_CODE_SWITCH("switch", "排重"),
    /** 合并 */
    NODE_CODE_UNION("union", "合并"),
    /** 拆分 */
    NODE_CODE_SPLIT("split", "拆分"),

    /** 积分 */
    NODE_CODE_INTEGRAL("integral", "积分"),
    /** 成长值 */
    NODE_CODE_GROWTH("growth", "成长值"),
    /** 优惠券 */
    NODE_CODE_COUPON("coupon", "优惠券"),
    /** 促销活动 */
    NODE_CODE_PROMOTION("promotion", "促销活动"),
    /** 短信 */
    NODE_CODE_SMS("sms", "短信"),
    /** 微信 */
    NODE_CODE_WECHAT("wechat", "微信"),
    /** 效果分析 */
    NODE_CODE_ANALYSIS("analysis", "效果分析"),
    /** 结束流程 */
    NODE_CODE_END("end", "结束流程"),
    /** PUSH */
    NODE_CODE_PUSH("push", "PUSH"),
    /** 站内信 */
    NODE_CODE_INTERNAL("internal", "站内信");

    /**
     * nodeCode is the key the lookups compare against, and name is what getNameByNodeCode returns.
     */
    private final String nodeCode;
    private final String name;

    NodeCodeEnum(String nodeCode, String name) {
        this.nodeCode = nodeCode;
        this.name = name;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public String getName() {
        return name;
    }

    /**
     * Does a linear scan over the 18 constants with case-sensitive equals, so "sms" returns
     * NODE_CODE_SMS while "SMS" returns null; a null argument also returns null, because
     * equals(null) is false.
     */
    public static NodeCodeEnum getNodeCodeEnumByNodeCode(String nodeCode) {
        NodeCodeEnum[] array = NodeCodeEnum.values();
        for(NodeCodeEnum nodeEnum : array){
            if(nodeEnum.getNodeCode().equals(nodeCode)){
                return nodeEnum;
            }
        }
        return null;
    }

    /**
     * Uses the same scan but returns the name. Every name is non-null, so a null result always
     * means the code is unknown.
     */
    public static String getNameByNodeCode(String nodeCode) {
        NodeCodeEnum[] array = NodeCodeEnum.values();
        for(NodeCodeEnum nodeEnum : array){
            if(nodeEnum.getNodeCode().equals(nodeCode)){
                return nodeEnum.getName();
            }
        }
        return null;
    }
}
