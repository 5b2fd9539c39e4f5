/*
 * Relays sent-message ids between service instances through one ZooKeeper node, so that websocket
 * clients on any instance are pushed the message. A local WechatMessageIdEvent writes the Long id
 * into the node. Each instance that subscribed to the node gets a data-change callback, reloads
 * the message by id and passes it to CrmWebSocketHandler, which picks the subscribed sessions. At
 * startup the node is created if absent, and only then is the listener registered.
 */
package com.calvatro.crm.socket.broadcast;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.business.service.guide.WechatSendMessageService;
import com.calvatro.crm.model.guide.event.WechatMessageIdEvent;
import com.calvatro.crm.model.guide.event.WechatSendMessageEvent;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.crm.socket.handler.CrmWebSocketHandler;
import com.calvatro.soa.common.util.ZkUtil;
import com.calvatro.zk.client.IZkDataListener;
import com.calvatro.zk.client.ZkClient;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class ZkDataAutoBroadcase {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private static final String SEPARATOR = "/";
    /**
     * A single node name; concatPath prefixes it with the separator to form the absolute path used
     * for create, subscribe and write.
     */
    private static final String PARENT_PATH = "CRM_ZkDataAutoBroadcase_";

    @Resource
    private WechatSendMessageService wechatSendMessageService;
    @Resource
    private CrmWebSocketHandler crmWebSocketHandler;

    @PostConstruct
    public void autoRegister() {
        // The node must exist before subscribing and writing; a persistent node outlives this
        // client's connection.
        checkAndCreateParentPath(concatPath(PARENT_PATH));
        ZkClient client = getZkClient();
        client.subscribeDataChanges(concatPath(PARENT_PATH), new IZkDataListener() {
            @Override
            public void handleDataChange(String dataPath, Object data) throws Exception {
                if (logger.isDebugEnabled()) {
                    logger.debug("监听到zk节点的数据变动，path：{}， data：{}", dataPath, JSON.toJSONString(data));
                }
                // Payloads that are not Long are only logged, and ids whose message is not found
                // are dropped, so nothing is pushed for them.
                if(data instanceof Long) {
                    Long messageId = (Long) data;
                    WechatSendMessagePO message = wechatSendMessageService.queryByMessageId(messageId);
                    if(message != null) {
                        crmWebSocketHandler.processWechatSendMessageEvent(WechatSendMessageEvent.of(message));
                    }
                }
            }

            @Override
            public void handleDataDeleted(String dataPath) throws Exception {

            }
        });
    }

    private ZkClient getZkClient() {
        return ZkUtil.getZkClientInstance();
    }
    private void checkAndCreateParentPath(String parentPath) {
        if (!getZkClient().exists(parentPath)) {
            getZkClient().createPersistent(parentPath);
        }
    }
    /**
     * Prefixes every segment with "/", e.g. ("a", "b") gives "/a/b"; with no arguments it returns
     * "".
     */
    private String concatPath(String... path) {
        StringBuilder buff = new StringBuilder();
        for (String p : path) {
            buff.append(SEPARATOR).append(p);
        }
        return buff.toString();
    }

    @EventListener(classes = {WechatMessageIdEvent.class})
    public void processWechatSendMessageEvent(WechatMessageIdEvent event) throws Exception {
        // Only Long data is written; any subscribed instance, this one included, reacts to the
        // write through handleDataChange above.
        if(event.getData() instanceof Long) {
            Long messageId = event.getData();
            getZkClient().writeData(concatPath(PARENT_PATH), messageId);
        }
    }
}
