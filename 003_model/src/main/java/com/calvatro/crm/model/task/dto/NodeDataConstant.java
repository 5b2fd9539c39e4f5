package com.calvatro.crm.model.task.dto;

/**
 * 节点数据常量
 */
public class NodeDataConstant {

    // 发送方式：1=发送
    public static final Integer SEND_METHOD_SEND = 1;

    // 发送方式：2=扣减
    public static final Integer SEND_METHOD_MINUS = 2;

}
