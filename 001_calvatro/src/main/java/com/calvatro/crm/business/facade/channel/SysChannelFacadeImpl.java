/*
 * Both lookups fill a single filter of a fresh ChannelInfoApiQueryReq and hand it to one private
 * helper, so the client call and its null handling live in one place for the two interface
 * methods.
 */
package com.calvatro.crm.business.facade.channel;

import com.jzt.jk.channel.api.channelinfo.ChannelInfoClient;
import com.jzt.jk.channel.model.dto.channelinfo.ChanneServiceQueryResp;
import com.jzt.jk.channel.model.dto.channelinfo.ChannelInfoApiQueryReq;
import com.jzt.jk.channel.model.dto.channelinfo.ChannelServiceDTO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Channel data through the channel centre's client; an empty answer gives an empty list.
 */
@Service
public class SysChannelFacadeImpl implements SysChannelFacade {

    @Resource
    private ChannelInfoClient channelInfoClient;

    @Override
    public List<ChannelServiceDTO> querySysChannels(List<String> channelServiceCodes) {
        ChannelInfoApiQueryReq req = new ChannelInfoApiQueryReq();
        req.setChannelServiceCodes(channelServiceCodes);
        return query(req);
    }

    @Override
    public List<ChannelServiceDTO> queryChannelServices(String sysChannelCode) {
        ChannelInfoApiQueryReq req = new ChannelInfoApiQueryReq();
        // The system channel code is wrapped in a one-element list because the request filters by
        // a list of channel codes; a null code still yields a list holding null.
        List<String> channelCodes = new ArrayList<>();
        channelCodes.add(sysChannelCode);
        req.setChannelCodes(channelCodes);
        return query(req);
    }

    private List<ChannelServiceDTO> query(ChannelInfoApiQueryReq req) {
        ChanneServiceQueryResp resp = channelInfoClient.queryChannelServiceInfo(req);
        // A missing response and a response without a list both give a fresh empty ArrayList, so
        // this method never returns null.
        if (resp == null || resp.getList() == null) {
            return new ArrayList<>();
        }
        return resp.getList();
    }
}
