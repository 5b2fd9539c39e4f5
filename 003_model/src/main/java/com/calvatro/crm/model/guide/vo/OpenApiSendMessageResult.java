/*
 * Extends the base open API result with the text of a failure and the id of the sent message.
 */
package com.calvatro.crm.model.guide.vo;

import com.calvatro.crm.model.guide.dto.OpenApiBaseResultDTO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 微信服务-发送消息返回结构: ret 0 means sent, any other value an error described by errMsg.
 */
public class OpenApiSendMessageResult extends OpenApiBaseResultDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("错误信息")
    private String errMsg;

    /**
     * A boxed Long, so it stays null unless the response sets it, for example when no message was
     * sent.
     */
    @ApiModelProperty("消息id")
    private Long messageId;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }
}
