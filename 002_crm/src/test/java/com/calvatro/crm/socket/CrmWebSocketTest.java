package com.calvatro.crm.socket;

import static org.assertj.core.api.Assertions.assertThat;

import com.calvatro.crm.business.service.guide.WechatSendMessageService;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.TextWebSocketHandler;

/**
 * The chat websocket: a session that watches a friend of its operator's device gets the messages
 * saved for that friend; a watch outside the operator's devices is answered with its error.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "xxl.job.executor.port=9997")
class CrmWebSocketTest {

    @LocalServerPort
    private int port;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private WechatSendMessageService wechatSendMessageService;

    @Test
    void pushesASavedFriendMessageToTheSessionThatWatchesIt() throws Exception {
        String own = "wxid_ws_" + System.nanoTime();
        long userId = System.nanoTime() % 1000000;
        jdbc.update("INSERT INTO guide_device(alias, wechat_id, company_id) VALUES (?, ?, 15015)", own, own);
        Long deviceId = jdbc.queryForObject("SELECT MAX(id) FROM guide_device WHERE wechat_id = ?", Long.class, own);
        jdbc.update("INSERT INTO guide_device_rel(user_id, guide_device_id, company_id) VALUES (?, ?, 15015)", userId, deviceId);
        jdbc.update("INSERT INTO wechat_member(owner_wechat_id, wechat_id, nickname, company_id) VALUES (?, 'wxid_ws_friend', 'F', 15015)", own);

        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
        headers.add("companyId", "15015");
        headers.add("userId", String.valueOf(userId));
        WebSocketSession session = new StandardWebSocketClient().doHandshake(new TextWebSocketHandler() {
            @Override
            protected void handleTextMessage(WebSocketSession s, TextMessage message) {
                received.add(message.getPayload());
            }
        }, headers, URI.create("ws://localhost:" + port + "/websocket")).get(10, TimeUnit.SECONDS);

        session.sendMessage(new TextMessage("{\"type\":\"NewFriendMessage\",\"data\":{\"wechatId\":\"" + own + "\",\"friendWechatId\":\"wxid_ws_friend\"}}"));
        session.sendMessage(new TextMessage("{\"type\":\"NewFriendMessage\",\"data\":{\"wechatId\":\"" + own + "\",\"friendWechatId\":\"wxid_nobody\"}}"));
        assertThat(received.poll(10, TimeUnit.SECONDS)).contains("120031");

        WechatSendMessagePO message = new WechatSendMessagePO();
        message.setMessageId(System.nanoTime());
        message.setWechatId(own);
        message.setFriendWechatId("wxid_ws_friend");
        message.setMsgType(1);
        message.setContent("hello over the socket");
        wechatSendMessageService.saveOrUpdateMessage(message);
        assertThat(received.poll(10, TimeUnit.SECONDS)).contains("hello over the socket").contains("NewFriendMessage");
        session.close();
    }
}
