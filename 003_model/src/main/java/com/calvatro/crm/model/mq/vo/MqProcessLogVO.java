/*
 * Holds a message's processing status as one boxed Integer, null until set, alongside the fields
 * inherited from BaseVO; compare the code with equals rather than ==.
 */
package com.calvatro.crm.model.mq.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * The processing record of one received MQ message.
 */
@ApiModel("MQ处理日志VO")
public class MqProcessLogVO extends BaseVO {

    @ApiModelProperty("处理状态：0处理中，1处理成功，2处理失败")
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
