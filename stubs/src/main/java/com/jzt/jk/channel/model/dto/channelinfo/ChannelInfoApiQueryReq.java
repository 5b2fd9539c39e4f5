package com.jzt.jk.channel.model.dto.channelinfo;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the channel centre's channel service query: by service codes, by main channel
 * codes and by state; a filter not given does not narrow.
 */
public class ChannelInfoApiQueryReq implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> channelServiceCodes;
    private List<String> channelCodes;
    private Integer channelServiceState;

    public List<String> getChannelServiceCodes() {
        return channelServiceCodes;
    }

    public void setChannelServiceCodes(List<String> channelServiceCodes) {
        this.channelServiceCodes = channelServiceCodes;
    }

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public Integer getChannelServiceState() {
        return channelServiceState;
    }

    public void setChannelServiceState(Integer channelServiceState) {
        this.channelServiceState = channelServiceState;
    }
}
