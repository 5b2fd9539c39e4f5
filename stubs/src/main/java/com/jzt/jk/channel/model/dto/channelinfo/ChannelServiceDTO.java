package com.jzt.jk.channel.model.dto.channelinfo;

import java.io.Serializable;

/**
 * Stand-in for the channel centre's channel service: a service (channelServiceCode) of a main
 * channel (channelCode), its state (1 enabled, 0 closed) and names.
 */
public class ChannelServiceDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String channelServiceCode;
    private String channelCode;
    private Integer channelServiceState;
    private String channelServiceName;
    private String channelName;

    public String getChannelServiceCode() {
        return channelServiceCode;
    }

    public void setChannelServiceCode(String channelServiceCode) {
        this.channelServiceCode = channelServiceCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Integer getChannelServiceState() {
        return channelServiceState;
    }

    public void setChannelServiceState(Integer channelServiceState) {
        this.channelServiceState = channelServiceState;
    }

    public String getChannelServiceName() {
        return channelServiceName;
    }

    public void setChannelServiceName(String channelServiceName) {
        this.channelServiceName = channelServiceName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
