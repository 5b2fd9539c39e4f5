/*
 * Handles friend-info-changed events by passing each id in the wechatFriendIds array to its own
 * updateFriendInfoWithTx call. A failure for one id is logged, and the loop moves on to the next.
 */
package com.calvatro.crm.business.service.guide.handler.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.service.guide.WechatMemberService;
import com.calvatro.crm.business.service.guide.enums.WechatEventType;
import com.calvatro.crm.business.service.guide.handler.WechatEventHandler;
import com.calvatro.exception.factory.OdyExceptionFactory;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FriendInfoChangedHandler implements WechatEventHandler {
    private static final Logger logger = LoggerFactory.getLogger(FriendInfoChangedHandler.class);
    /**
     * Payload key that holds the array of changed friend ids.
     */
    private static final String VCOOLINE_FRIEND_KEY = "wechatFriendIds";

    @Resource
    private WechatMemberService wechatMemberService;

    @Override
    public boolean supports(WechatEventType eventType) {
        return WechatEventType.FriendInfoChanged.equals(eventType);
    }

    @Override
    public void process(JSONObject data) throws Exception {
        JSONArray datas = data.getJSONArray(VCOOLINE_FRIEND_KEY);
        // A payload without the array is ignored and no update is attempted.
        if (datas != null) {
            for (Integer friendId : datas.toJavaList(Integer.class)) {
                try {
                    wechatMemberService.updateFriendInfoWithTx(friendId);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    logger.error(String.format("更新好友信息错误，好友id：%s", friendId), e);
                }
            }
        }
    }
}
