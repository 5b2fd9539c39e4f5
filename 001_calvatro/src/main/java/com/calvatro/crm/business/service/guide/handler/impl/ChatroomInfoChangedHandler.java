/*
 * Handles chatroom-info-changed events by refreshing the listed groups through WechatGroupManage
 * while holding a project lock keyed on their ids. The ids are sorted before the key is built, so
 * the same set of groups always yields the same key whatever order the event lists them in.
 */
package com.calvatro.crm.business.service.guide.handler.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.service.guide.WechatGroupManage;
import com.calvatro.crm.business.service.guide.enums.WechatEventType;
import com.calvatro.crm.business.service.guide.handler.WechatEventHandler;
import com.calvatro.project.component.lock.IProjectLock;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description 处理新建群信息变化获取群信息
 **/
@Component
public class ChatroomInfoChangedHandler implements WechatEventHandler {

    private static final Logger logger = LoggerFactory.getLogger(ChatroomInfoChangedHandler.class);

    @Resource
    private WechatGroupManage wechatGroupManage;

    @Resource
    private IProjectLock lock;

    @Override
    public boolean supports(WechatEventType eventType) {
        return WechatEventType.ChatroomInfoChanged.equals(eventType);
    }

    @Override
    public void process(JSONObject data) throws Exception {
        // 获取wechatChatroomIds
        JSONArray datas = data.getJSONArray("wechatChatroomIds");
        List<Long> wechatChatroomIds = datas.toJavaList(Long.class);
        Collections.sort(wechatChatroomIds);
        // Sorting first means ids [3, 1] and [1, 3] both become [1, 3] and map to one key, so
        // overlapping events for the same groups wait on a single lock.
        String lockKey = "wechatChatroomIds_" + StringUtils.join(wechatChatroomIds);

        lock.lock(lockKey);
        try {
            wechatGroupManage.updateNewGroupInfo(wechatChatroomIds);
        } catch (Exception e) {
            logger.error("调用更新新建的群信息方法出现错误");
            logger.error(e.getMessage(), e);
        } finally {
            // Unlocking in finally releases the key even when the update throws, so later events
            // for the same groups are not blocked.
            lock.unlock(lockKey);
        }
    }
}
