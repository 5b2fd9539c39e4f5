package com.jzt.jk.channel.model.dto.channelinfo;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the channel centre's answer to a channel service query: the matching services.
 */
public class ChanneServiceQueryResp implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ChannelServiceDTO> list;

    public List<ChannelServiceDTO> getList() {
        return list;
    }

    public void setList(List<ChannelServiceDTO> list) {
        this.list = list;
    }
}
