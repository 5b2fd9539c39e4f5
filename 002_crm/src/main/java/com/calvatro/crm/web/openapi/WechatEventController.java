/*
 * Serves the two WeChat callback routes. A device service event is handed whole to the processing
 * facade and answered with Result.OK. An official account message is looked up by its Event text
 * in WechatMessageEventEnum and passed, with WechatService, to that entry's function.
 */
package com.calvatro.crm.web.openapi;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.facade.vcooline.VcoolineEventProcessFacade;
import com.calvatro.crm.business.service.wechat.WechatService;
import com.calvatro.crm.business.util.WechatMessageEventEnum;
import com.calvatro.crm.model.guide.po.WechatDataPO;
import com.calvatro.project.model.vo.Result;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Callbacks of the WeChat services: events pushed by the device service (Vcooline) and the
 * official account's follow and unfollow events.
 */
@RestController
@RequestMapping("/wechatEvent")
public class WechatEventController {

    @Resource
    private VcoolineEventProcessFacade vcoolineEventProcessFacade;

    @Resource
    private WechatService wechatService;

    /**
     * An exception from the facade leaves the route as it is and is not turned into a Result.
     */
    @PostMapping("/vcooline")
    public Result vcooline(@RequestBody WechatDataPO data) throws Exception {
        vcoolineEventProcessFacade.process(data);
        return Result.OK;
    }

    /**
     * Body: Event (subscribe, unsubscribe), FromUserName (the openId) and the member's userId.
     */
    @PostMapping("/official")
    public Result official(@RequestBody JSONObject message) {
        WechatMessageEventEnum event = WechatMessageEventEnum.getByEvent(message.getString("Event"));
        // Where getByEvent finds no entry, the caller gets an error result that names the Event
        // text.
        if (event == null) {
            return Result.error("unknown event " + message.getString("Event"));
        }
        // The entry's function produces the answer, so each event's Result comes from
        // WechatService through that mapping.
        return event.getBiFunction().apply(wechatService, message);
    }
}
