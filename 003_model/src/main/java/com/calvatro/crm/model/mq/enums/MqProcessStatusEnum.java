/*
 * Processing states, each pairing an Integer status code with a label: 0 processing, 1 success, 2
 * fail. Only the code is exposed, through getStatus.
 */
package com.calvatro.crm.model.mq.enums;

public enum MqProcessStatusEnum {

    PROCESSING(0, "处理中"),
    SUCCESS(1, "处理成功"),
    FAIL(2, "处理失败")
    ;

    private final Integer status;
    private final String content;

    MqProcessStatusEnum(Integer status, String content) {
        this.status = status;
        this.content = content;
    }

    public Integer getStatus() {
        return status;
    }
}
