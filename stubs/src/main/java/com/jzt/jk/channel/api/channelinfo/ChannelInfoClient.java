package com.jzt.jk.channel.api.channelinfo;

import com.jzt.jk.channel.model.dto.channelinfo.ChanneServiceQueryResp;
import com.jzt.jk.channel.model.dto.channelinfo.ChannelInfoApiQueryReq;
import com.jzt.jk.channel.model.dto.channelinfo.ChannelServiceDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;

/**
 * Stand-in for the channel centre's client. This program keeps no channel services, so they come
 * from the settings crm.channel.services[i].* (channel-service-code, channel-code,
 * channel-service-state, channel-service-name, channel-name); a service without a state is
 * enabled (1).
 */
public class ChannelInfoClient {

    private final List<ChannelServiceDTO> services;

    public ChannelInfoClient(Environment environment) {
        this.services = Binder.get(environment).bind("crm.channel.services", Bindable.listOf(ChannelServiceDTO.class))
                .orElseGet(ArrayList::new);
        this.services.forEach(s -> {
            if (s.getChannelServiceState() == null) {
                s.setChannelServiceState(1);
            }
        });
    }

    public ChanneServiceQueryResp queryChannelServiceInfo(ChannelInfoApiQueryReq req) {
        ChanneServiceQueryResp resp = new ChanneServiceQueryResp();
        resp.setList(services.stream()
                .filter(s -> req.getChannelServiceCodes() == null || req.getChannelServiceCodes().contains(s.getChannelServiceCode()))
                .filter(s -> req.getChannelCodes() == null || req.getChannelCodes().contains(s.getChannelCode()))
                .filter(s -> req.getChannelServiceState() == null || req.getChannelServiceState().equals(s.getChannelServiceState()))
                .map(ChannelInfoClient::copy)
                .collect(Collectors.toList()));
        return resp;
    }

    private static ChannelServiceDTO copy(ChannelServiceDTO service) {
        ChannelServiceDTO copy = new ChannelServiceDTO();
        copy.setChannelServiceCode(service.getChannelServiceCode());
        copy.setChannelCode(service.getChannelCode());
        copy.setChannelServiceState(service.getChannelServiceState());
        copy.setChannelServiceName(service.getChannelServiceName());
        copy.setChannelName(service.getChannelName());
        return copy;
    }
}
