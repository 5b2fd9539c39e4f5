/*
 * Drives the WeChat guide flow end to end against the running program. Setup adds a device, binds
 * it to the operator, waits for two pushed friend requests, accepts them and lets the friends job
 * pull them in as members. The tests then use that account for messaging over HTTP and a
 * WebSocket, group creation and sync, fetching and liking moments, and official-account
 * subscription events. Because the lifecycle is per class, the alias, owner id, account id and
 * friend ids set once in setup are shared by every test. Pushed events land asynchronously, so
 * many checks poll through await.
 */
package com.calvatro.crm.guide;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.service.job.WechatFriendsJob;
import com.calvatro.crm.business.service.job.WechatGroupSyncJob;
import com.calvatro.crm.business.service.job.WechatMomentDownloadImagesJob;
import com.calvatro.crm.business.service.job.WechatMomentFetchDataJob;
import com.calvatro.crm.business.service.job.WechatMomentFetchDynamicJob;
import com.jayway.jsonpath.JsonPath;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.TextWebSocketHandler;

/**
 * The WeChat guide jobs through the device API stand-in, which answers over HTTP and pushes the
 * phones' events back to the callback route: the program listens on a port (the context of
 * GuideJobsTest). Pushed events carry no company: their rows are the default company's, told apart
 * here by a device alias of each run.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class WechatJobsTest {

    // Operator id sent as the userId header on every post and on the WebSocket handshake; setup
    // binds the device to it.
    private static final long USER = 915001;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private WechatFriendsJob friendsJob;
    @Autowired
    private WechatGroupSyncJob groupSyncJob;
    @Autowired
    private WechatMomentFetchDataJob fetchDataJob;
    @Autowired
    private WechatMomentFetchDynamicJob fetchDynamicJob;
    @Autowired
    private WechatMomentDownloadImagesJob downloadImagesJob;

    // The nanoTime remainder keeps at most nine digits, so a run differs from earlier ones; e.g.
    // 12345678901234 % 1000000000 = 678901234 gives "wjt678901234".
    private final String alias = "wjt" + System.nanoTime() % 1000000000;
    // Setup finds the device row by wechat_id equal to this value, so the added device must end up
    // with "wxid_" plus the alias; friends are this id plus "_f1" and "_f2".
    private final String own = "wxid_" + alias;
    // The device's wechat_account_id, read in setup and used to list its moments.
    private long accountId;
    // Friends' account ids in wechat_id order, so index 0 is F1 and index 1 is F2.
    private List<Long> friendIds;

    // Sends no companyId header; the group test that needs another company builds its own headers
    // instead.
    private String post(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add("userId", String.valueOf(USER));
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }

    // Up to 100 tries 100 ms apart, about ten seconds, then one last check is asserted so a
    // timeout fails the test.
    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.get(); i++) {
            Thread.sleep(100);
        }
        assertThat(condition.get()).isTrue();
    }

    /** A device, bound to the operator; two friend requests reach its phone, are accepted and pulled. */
    @BeforeAll
    void aDeviceWithTwoFriends() throws Exception {
        // the jobs run here for the default company, as the pushed events do
        SystemContext.clean();
        // The answer is checked as raw text for a "0" code.
        assertThat(post("/guideDevice/add", "{\"alias\":\"" + alias + "\",\"deviceNo\":\"D" + alias + "\"}")).contains("\"code\":\"0\"");
        // queryForMap throws unless exactly one device row has this wechat id.
        Map<String, Object> device = jdbc.queryForMap("SELECT id, wechat_account_id FROM guide_device WHERE wechat_id = ?", own);
        accountId = ((Number) device.get("wechat_account_id")).longValue();
        // The binding's answer is not checked; later operator calls rely on it.
        post("/guideDeviceRel/add", "{\"userId\":" + USER + ",\"deviceIds\":[" + device.get("id") + "]}");
        // Pushes requests from own_f1 and own_f2 with nicknames F1 and F2 through the callback
        // route.
        for (int i = 1; i <= 2; i++) {
            post("/vcooline/newFriendRequest", "{\"ownerAlias\":\"" + alias + "\",\"wechatId\":\"" + own + "_f" + i + "\",\"nickname\":\"F" + i + "\"}");
        }
        String requests = "SELECT id, wechat_account_id FROM wechat_new_friend WHERE owner_wechat_id = ? ORDER BY wechat_id";
        // The requests are stored asynchronously, so this waits for both rows; ordering by
        // wechat_id puts f1 first.
        await(() -> jdbc.queryForList(requests, own).size() == 2);
        for (Map<String, Object> request : jdbc.queryForList(requests, own)) {
            // Each request is accepted with its own row id and account id.
            assertThat(post("/wechatNewFriend/acceptFriend", "{\"id\":" + request.get("id") + ",\"wechatAccountId\":" + request.get("wechat_account_id") + "}"))
                    .contains("\"code\":\"0\"");
        }
        // The member query right after assumes the job has written the friends by the time execute
        // returns.
        friendsJob.execute("");
        friendIds = jdbc.queryForList("SELECT wechat_account_id FROM wechat_member WHERE owner_wechat_id = ? ORDER BY wechat_id", Long.class, own);
    }

    // Deletes the run's members and device by owner id; rows of other tables keep the run's alias
    // and are not matched by later runs.
    @AfterAll
    void removeThisRunsAccount() {
        jdbc.update("DELETE FROM wechat_member WHERE owner_wechat_id = ?", own);
        jdbc.update("DELETE FROM guide_device WHERE wechat_id = ?", own);
    }

    @Test
    void pushedFriendRequestsAreAcceptedAndPulledAsFriends() {
        // Both accepted requests now hold status 2.
        assertThat(jdbc.queryForList("SELECT status FROM wechat_new_friend WHERE owner_wechat_id = ?", Integer.class, own)).containsExactly(2, 2);
        assertThat(jdbc.queryForList("SELECT nickname FROM wechat_member WHERE owner_wechat_id = ? ORDER BY wechat_id", String.class, own))
                .containsExactly("F1", "F2");
        // Accepting with an unknown account id answers the 120050 code, matched as a substring.
        assertThat(post("/wechatNewFriend/acceptFriend", "{\"id\":1,\"wechatAccountId\":999999}")).contains("120050");
    }

    @Test
    void messagesToAndFromAFriendReachTheSessionThatWatchesIt() throws Exception {
        // Collects every pushed text so each poll takes the next message in arrival order.
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
        headers.add("userId", String.valueOf(USER));
        // Port 19087 is the server.port set for this context; get waits at most ten seconds for
        // the handshake.
        WebSocketSession session = new StandardWebSocketClient().doHandshake(new TextWebSocketHandler() {
            @Override
            protected void handleTextMessage(WebSocketSession s, TextMessage message) {
                received.add(message.getPayload());
            }
        }, headers, URI.create("ws://localhost:19087/websocket")).get(10, TimeUnit.SECONDS);
        // The first message watches the chat of own with f1; the second names an unknown friend,
        // and the first text received must carry 120031, so the valid watch pushes nothing back.
        session.sendMessage(new TextMessage("{\"type\":\"NewFriendMessage\",\"data\":{\"wechatId\":\"" + own + "\",\"friendWechatId\":\"" + own + "_f1\"}}"));
        session.sendMessage(new TextMessage("{\"type\":\"NewFriendMessage\",\"data\":{\"wechatId\":\"" + own + "\",\"friendWechatId\":\"wxid_nobody\"}}"));
        assertThat(received.poll(10, TimeUnit.SECONDS)).contains("120031");

        String send = "{\"wechatId\":\"" + own + "\",\"msgType\":1,\"content\":\"hello F1\",\"wechatFriendId\":";
        // A send to F1 answers isSend true and is also pushed to the session watching that chat.
        assertThat(post("/wechatMessage/sendMessage", send + friendIds.get(0) + "}")).contains("\"isSend\":true");
        assertThat(received.poll(10, TimeUnit.SECONDS)).contains("hello F1");
        // F1's reply arrives through the callback route and reaches the session marked isSend
        // false.
        post("/vcooline/newMessage", "{\"wechatFriendId\":" + friendIds.get(0) + ",\"msgType\":1,\"content\":\"reply of F1\"}");
        assertThat(received.poll(10, TimeUnit.SECONDS)).contains("reply of F1").contains("\"isSend\":false");
        // An unknown friend id gives the same 120031 code as an unknown friend on the socket.
        assertThat(post("/wechatMessage/sendMessage", send + "999999}")).contains("120031");
        // Two real friends plus 999999: only the unknown id yields an errMsg, and it names that
        // id.
        String batch = post("/wechatMessage/batchSendMessage", "{\"wechatId\":\"" + own + "\",\"msgType\":1,\"content\":\"to all\",\"wechatFriendIdList\":["
                + friendIds.get(0) + "," + friendIds.get(1) + ",999999]}");
        assertThat(JsonPath.<List<String>>read(batch, "$.data[*].errMsg")).hasSize(1).allMatch(error -> error.contains("999999"));
        // F1's history lists oldest first: the send, the reply, then the batch text.
        String chat = post("/wechatMessage/queryMessage", "{\"wechatId\":\"" + own + "\",\"friendWechatId\":\"" + own + "_f1\",\"currentPage\":1,\"itemsPerPage\":10}");
        assertThat(JsonPath.<List<String>>read(chat, "$.data[*].content")).containsExactly("hello F1", "reply of F1", "to all");
        // Messages from the account carry the alias as sender nickname, F1's carry F1.
        assertThat(JsonPath.<List<String>>read(chat, "$.data[*].senderNickname")).containsExactly(alias, "F1", alias);
        String last = post("/wechatMessage/queryLastChatInfo", "{\"wechatId\":\"" + own + "\",\"itemsPerPage\":5}");
        // Both friends appear because the batch also reached F2.
        assertThat(JsonPath.<List<String>>read(last, "$.data[*].nickname")).containsExactlyInAnyOrder("F1", "F2");
        session.close();
    }

    @Test
    void aCreatedGroupIsSyncedWithItsChatroomAndMembers() throws Exception {
        // Shared tail of both group bodies: members f1 and f2, closing the JSON object.
        String members = "\"members\":[{\"wechatId\":\"" + own + "_f1\"},{\"wechatId\":\"" + own + "_f2\"}]}";
        assertThat(post("/wechatGroup/add", "{\"nickname\":\"G " + alias + "\",\"ownerInfo\":{\"wechatId\":\"" + own + "\",\"alias\":\"" + alias + "\"}," + members))
                .contains("\"code\":\"0\"");
        // An owner that is not a known device gives 120123.
        assertThat(post("/wechatGroup/add", "{\"nickname\":\"G\",\"ownerInfo\":{\"wechatId\":\"wxid_nobody\",\"alias\":\"nobody1\"}," + members)).contains("120123");
        // The sync job fills in the chatroom id and the member rows read below.
        groupSyncJob.execute("");
        String chatroomId = jdbc.queryForObject("SELECT chatroom_id FROM wechat_group WHERE wechat_id = ? AND group_name = ?", String.class, own, "G " + alias);
        // The owner is listed as a member too; own sorts before own_f1 since it is its prefix.
        assertThat(jdbc.queryForList("SELECT wechat_id FROM wechat_group_member WHERE chatroom_id = ? ORDER BY wechat_id", String.class, chatroomId))
                .containsExactly(own, own + "_f1", own + "_f2");
    }

    @Test
    void aCreatedGroupIsLinkedByThePhonesEventAndItsNoticeReachesThePhone() throws Exception {
        String name = "N " + alias;
        // added in a company of its own: the phone's event, of no company, still links it
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add("companyId", "7" + System.nanoTime() % 100000);
        assertThat(rest.postForObject("/wechatGroup/add", new HttpEntity<>("{\"nickname\":\"" + name + "\",\"groupNotice\":\"sale on\",\"ownerInfo\":{\"wechatId\":\"" + own
                + "\",\"alias\":\"" + alias + "\"},\"members\":[{\"wechatId\":\"" + own + "_f1\"}]}", headers), String.class)).contains("\"code\":\"0\"");
        // The group counts as linked once chatroom_id is set, which only the phone's event does,
        // hence the wait.
        String linked = "SELECT wechat_chatroom_id FROM wechat_group WHERE group_name = ? AND chatroom_id IS NOT NULL";
        await(() -> jdbc.queryForList(linked, Long.class, name).size() == 1);
        String chatroom = "{\"wechatChatroomId\":" + jdbc.queryForObject(linked, Long.class, name) + "}";
        // The chatroom query is retried until the notice given at creation shows up.
        await(() -> post("/vcooline/getChatroomAndMembers", chatroom).contains("\"notice\":\"sale on\""));
    }

    @Test
    void fetchedMomentsListNewestFirstAndGetTheirInteractionsAndImages() throws Exception {
        String moment = "{\"ownerAlias\":\"" + alias + "\",";
        // Each push answers the moment's snsId; this one has no wechatId, the next comes from f1
        // with one image.
        String textSnsId = JsonPath.read(post("/vcooline/newMoment", moment + "\"content\":\"shop news\",\"createTime\":1700000000}"), "$.snsId");
        // createTime 1700000100 is 100 s later than the text moment, so the image moment lists
        // first.
        String imageSnsId = JsonPath.read(post("/vcooline/newMoment", moment + "\"wechatId\":\"" + own + "_f1\",\"urls\":[\"http://img/1.jpg\"],\"createTime\":1700000100}"), "$.snsId");
        String list = "{\"wechatAccountId\":" + accountId + "}";
        fetchDataJob.execute("");
        // Waits until the fetched list is exactly image then text, newest first.
        await(() -> List.of(imageSnsId, textSnsId).equals(JsonPath.read(post("/wechatMoment/listPage", list), "$.data[*].snsId")));

        // Type 1 on the image moment succeeds; an unknown snsId gives 120044.
        assertThat(post("/wechatMoment/interact", "{\"momentInteractType\":1,\"wechatId\":\"" + own + "\",\"snsId\":\"" + imageSnsId + "\"}")).contains("\"code\":\"0\"");
        assertThat(post("/wechatMoment/interact", "{\"momentInteractType\":1,\"wechatId\":\"" + own + "\",\"snsId\":\"no-such\"}")).contains("120044");
        downloadImagesJob.execute("");
        // The download job marks the moment syncStatus 1.
        await(() -> post("/wechatMoment/listPage", list).contains("\"syncStatus\":1"));
        // data[0] is the image moment, whose like list holds only the account itself.
        assertThat(JsonPath.<List<String>>read(post("/wechatMoment/listPage", list), "$.data[0].likeList[*].wechatId")).containsExactly(own);

        // createTime 1600000000 is older than both, and it is not listed until the dynamic job
        // runs.
        post("/vcooline/newMoment", moment + "\"content\":\"older news\",\"createTime\":1600000000}");
        // The job parameter is parsed as a number: "many" throws NumberFormatException, "1" runs.
        assertThrows(NumberFormatException.class, () -> fetchDynamicJob.execute("many"));
        fetchDynamicJob.execute("1");
        await(() -> post("/wechatMoment/listPage", list).contains("older news"));
        // A FetchMomentResult for device 1 answers code -1.
        assertThat(post("/wechatEvent/vcooline", "{\"eventType\":\"FetchMomentResult\",\"data\":{\"deviceId\":1}}")).contains("\"code\":\"-1\"");
    }

    @Test
    void officialAccountEventsMarkTheMembersSubscription() {
        // 915000000 plus up to six digits gives an id per run.
        long userId = 915000000L + System.nanoTime() % 1000000;
        jdbc.update("INSERT INTO u_user(id, nickname, company_id) VALUES (?, 'oa', 2915)", userId);
        jdbc.update("INSERT INTO u_user_identity(user_id, subscribe, company_id) VALUES (?, 0, 2915)", userId);
        String subscription = "SELECT subscribe FROM u_user_identity WHERE user_id = ?";
        // subscribe sets subscribe to 1, unsubscribe sets it back to 0, and any other event such
        // as CLICK answers -1.
        assertThat(post("/wechatEvent/official", "{\"Event\":\"subscribe\",\"FromUserName\":\"o1\",\"userId\":" + userId + "}")).contains("\"code\":\"0\"");
        assertThat(jdbc.queryForObject(subscription, Integer.class, userId)).isEqualTo(1);
        assertThat(post("/wechatEvent/official", "{\"Event\":\"unsubscribe\",\"FromUserName\":\"o1\",\"userId\":" + userId + "}")).contains("\"code\":\"0\"");
        assertThat(jdbc.queryForObject(subscription, Integer.class, userId)).isEqualTo(0);
        assertThat(post("/wechatEvent/official", "{\"Event\":\"CLICK\",\"FromUserName\":\"o1\",\"userId\":" + userId + "}")).contains("\"code\":\"-1\"");
    }
}
