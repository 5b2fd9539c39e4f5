/*
 * Pairs a channel's code with its name.
 */
package com.calvatro.crm.model.card.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A channel's code and name.
 */
@ApiModel("渠道VO")
public class ChannelVO implements Serializable {

    /**
     * Both fields are plain strings with no check here, so a code with a null name, or a name with
     * a null code, is accepted.
     */
    @ApiModelProperty("渠道编码")
    private String channelCode;

    @ApiModelProperty("渠道名称")
    private String channelName;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
