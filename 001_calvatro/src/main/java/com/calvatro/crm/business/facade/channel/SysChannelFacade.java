package com.calvatro.crm.business.facade.channel;

import com.jzt.jk.channel.model.dto.channelinfo.ChannelServiceDTO;

import java.util.List;

/**
 * Reads the channel data of the channel centre: the service channels (渠道服务) and the system
 * channels (系统渠道) they belong to.
 */
public interface SysChannelFacade {

    /**
     * The service channels of the given service channel codes; each names its system channel in
     * channelCode.
     */
    List<ChannelServiceDTO> querySysChannels(List<String> channelServiceCodes);

    /**
     * The service channels of the system channel.
     */
    List<ChannelServiceDTO> queryChannelServices(String sysChannelCode);
}
