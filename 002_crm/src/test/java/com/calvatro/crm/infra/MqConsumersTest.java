/*
 * Sends messages through the /mq/{topic} route as company 8842, then reads the database to check
 * what the consumers changed: member identities, point flows and balances, and task tracks.
 * Consumption is asynchronous, so each check polls the tables. JUnit's default lifecycle makes a
 * new instance per test, so each test gets its own user id and its flows and balance start empty.
 */
package com.calvatro.crm.infra;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The consumers started with the program: a message sent on a topic from outside changes what its
 * processing changes, in the company of the sender.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class MqConsumersTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    // 9,000,000,000 plus up to 999,999,999 exceeds int range, hence long.
    private final long user = 9_000_000_000L + System.nanoTime() % 1_000_000_000L;

    private void send(String topic, String message) throws Exception {
        // The route answers how many messages were delivered, and it must be 1.
        mvc.perform(post("/mq/" + topic).header("companyId", "8842").contentType(MediaType.APPLICATION_JSON).content(message))
                .andExpect(jsonPath("$.delivered").value(1));
    }

    /** The point flows (process type, amount) of the user, once the expected count is there. */
    private List<Map<String, Object>> flows(long userId, int count) throws InterruptedException {
        // Polls up to 100 times 100 ms apart until at least count rows exist.
        List<Map<String, Object>> flows = null;
        for (int i = 0; i < 100 && (flows == null || flows.size() < count); i++) {
            Thread.sleep(100);
            flows = jdbc.queryForList("SELECT process_type, change_amount FROM user_account_flow WHERE entity_id = ? AND company_id = 8842 ORDER BY id", userId);
        }
        // The extra 300 ms wait and re-read let late duplicates show up, so callers can assert an
        // exact size.
        Thread.sleep(300);
        return jdbc.queryForList("SELECT process_type, change_amount FROM user_account_flow WHERE entity_id = ? AND company_id = 8842 ORDER BY id", userId);
    }

    private static void assertFlow(Map<String, Object> flow, int processType, String amount) {
        assertThat(flow.get("process_type")).isEqualTo(processType);
        // Compared by value so scale is ignored; e.g. 30.00 equals "30".
        assertThat((BigDecimal) flow.get("change_amount")).isEqualByComparingTo(amount);
    }

    private long balance(long userId) {
        // Only the type 1 account; the amount is truncated to a long.
        return jdbc.queryForObject("SELECT balance_amount FROM user_account WHERE entity_id = ? AND type = 1 AND company_id = 8842", BigDecimal.class, userId).longValue();
    }

    @Test
    void aRegisteredMemberGetsTheBaseTypeAndItsGrowthZeroLevel() throws Exception {
        // The base type and its zero-growth level are inserted only when missing, so repeated runs
        // add no duplicates.
        jdbc.update("INSERT INTO member_type (name, type, company_id) SELECT 'base', 1, 8842 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM member_type WHERE type = 1 AND company_id = 8842)");
        jdbc.update("INSERT INTO uc_membership_level (level_name, growth_value, member_type, company_id) SELECT 'base', 0, 1, 8842 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM uc_membership_level WHERE member_type = 1 AND company_id = 8842)");
        send("crm_register", "{\"id\":" + user + "}");
        // The second user registers with channel code 110002 and must still get the base type.
        send("crm_register", "{\"id\":" + (user + 1) + ",\"channelCode\":\"110002\"}");
        for (long id = user; id <= user + 1; id++) {
            Map<String, Object> identity = null;
            // Waits until the identity row joins both its type and its level.
            for (int i = 0; i < 100 && identity == null; i++) {
                Thread.sleep(100);
                identity = jdbc.queryForList("SELECT mt.type, ml.growth_value, ml.member_type FROM u_user_identity ui JOIN member_type mt ON mt.id = ui.member_type_id "
                        + "JOIN uc_membership_level ml ON ml.id = ui.member_level_id WHERE ui.user_id = ?", id).stream().findFirst().orElse(null);
            }
            // growth_value is read back as a Long, hence 0L.
            assertThat(identity).containsEntry("type", 1).containsEntry("member_type", 1).containsEntry("growth_value", 0L);
        }
    }

    @Test
    void completedUserInfoGivesTheRulesPointsOnce() throws Exception {
        // An info rule of type 1, sub type 4 and value 5 is inserted if missing.
        jdbc.update("INSERT INTO rule (name, type, sub_type, entity_type, status, param, company_id) SELECT 'info', 1, 4, 1, 1, '{\"value\":5}', 8842 FROM DUAL "
                + "WHERE NOT EXISTS (SELECT 1 FROM rule WHERE type = 1 AND sub_type = 4 AND company_id = 8842)");
        // Two updates for the same user, the second with a channel code, must yield one flow of
        // type 2 and amount 5.
        send("crm_update", "{\"id\":" + user + "}");
        send("crm_update", "{\"id\":" + user + ",\"channelCode\":\"110002\"}");
        List<Map<String, Object>> flows = flows(user, 1);
        assertThat(flows).hasSize(1);
        assertFlow(flows.get(0), 2, "5");
    }

    @Test
    void anOrdersPointsAreFrozenWhenPaidAndUnfrozenWhenCompleted() throws Exception {
        String order = "{\"userId\":" + user + ",\"orderCode\":\"o" + user + "\",\"orderGivePoints\":30,\"sysSource\":\"110001\",\"orderStatus\":";
        // Status 2 then 3; waiting for the first flow before sending 4 keeps the order.
        send("order_status_change", order + "2}");
        send("order_status_change", order + "3}");
        flows(user, 1);
        send("order_status_change", order + "4}");
        List<Map<String, Object>> flows = flows(user, 2);
        assertThat(flows).hasSize(2);
        // Flows 61 then 69, each for 30, leave a balance of 30.
        assertFlow(flows.get(0), 61, "30");
        assertFlow(flows.get(1), 69, "30");
        assertThat(balance(user)).isEqualTo(30);
    }

    @Test
    void aReturnedOrderTakesBackAtMostTheBalance() throws Exception {
        // A preset balance of 10 caps the return: 30 requested, 10 taken, balance 0.
        jdbc.update("INSERT INTO user_account (entity_id, entity_type, type, sub_type, rel_id, balance_amount, total_amount, company_id) VALUES (?, 1, 1, 0, -1, 10, 10, 8842)", user);
        send("order_subtract_point", "{\"userId\":" + user + ",\"amount\":30,\"orderCode\":\"r" + user + "\",\"sysSource\":\"110001\"}");
        assertFlow(flows(user, 1).get(0), 68, "10");
        assertThat(balance(user)).isZero();
    }

    @Test
    void aRejectedOrderTakesBackItsPointsOnce() throws Exception {
        // Same order code twice; one flow of type 7 for 4, and with no preset account the balance
        // ends at -4.
        send("reject_good_point", "{\"userId\":" + user + ",\"amount\":4,\"orderCode\":\"j" + user + "\",\"sysSource\":\"110001\"}");
        send("reject_good_point", "{\"userId\":" + user + ",\"amount\":4,\"orderCode\":\"j" + user + "\",\"sysSource\":\"110001\"}");
        List<Map<String, Object>> flows = flows(user, 1);
        assertThat(flows).hasSize(1);
        assertFlow(flows.get(0), 7, "4");
        assertThat(balance(user)).isEqualTo(-4);
    }

    @Test
    void aSignInGivesItsPointsOnceADay() throws Exception {
        // Two sign-ins the same day give one flow of type 3 for 2.
        send("signPoint_send_mq", "{\"userId\":" + user + ",\"point\":2,\"channelCode\":\"110001\"}");
        send("signPoint_send_mq", "{\"userId\":" + user + ",\"point\":2,\"channelCode\":\"110001\"}");
        List<Map<String, Object>> flows = flows(user, 1);
        assertThat(flows).hasSize(1);
        assertFlow(flows.get(0), 3, "2");
    }

    @Test
    void aHorseResultMarksTheNodesDataDone() throws Exception {
        // Node 1 starts at status 1; results for nodes 1 and 2 are sent.
        jdbc.update("INSERT INTO mkt_task_run_track (run_id, node_id, status, exec_times, company_id) VALUES (?, 1, 1, 1, 8842)", user);
        send("mkt_horse_status", "{\"runId\":" + user + ",\"nodeId\":1}");
        send("mkt_horse_status", "{\"runId\":" + user + ",\"nodeId\":2}");
        List<Integer> statuses = null;
        // Waits until both nodes have rows and none is still 1; both must end at 3, so node 2's
        // row is written by the consumer.
        for (int i = 0; i < 100 && (statuses == null || statuses.size() < 2 || statuses.contains(1)); i++) {
            Thread.sleep(100);
            statuses = jdbc.queryForList("SELECT status FROM mkt_task_run_track WHERE run_id = ? ORDER BY node_id", Integer.class, user);
        }
        assertThat(statuses).containsExactly(3, 3);
    }
}
