package com.calvatro.crm.model.mq.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * MQ处理日志: the processing record of one received MQ message.
 */
public class MqProcessLogPO extends BasePO {

    /**
     * 处理状态：0处理中，1处理成功，2处理失败，取值见 MqProcessStatusEnum
     */
    private Integer status;

    /**
     * Boxed, so null can appear, and null is none of the codes 0, 1 or 2.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
