/*
 * Drives marketing tasks end to end through MockMvc: members, groups and union logins are inserted
 * with JdbcTemplate, and approvedTask then builds an mxGraph XML with node values and adds,
 * submits and audits the task. Each flow test runs the schedule job to create one run, then
 * runToEnd repeats a step (the flow run job, or the startFlow route) until the mkt_task_run row
 * leaves status 0. The node records, statistics and export are then checked against the member
 * sets that the graph routes. Separate tests cover concurrent growth credits through UserFacade
 * and the refusals of the task routes, with a per-instance tag keeping names apart.
 */
package com.calvatro.crm.web.inner;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.service.job.MktTaskFlowRunJob;
import com.calvatro.crm.business.service.job.MktTaskScheduleXxlJob;
import com.calvatro.crm.model.account.dto.AccountDTO;
import com.calvatro.crm.model.account.enums.ProcessTypeEnum;
import com.jayway.jsonpath.JsonPath;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Marketing tasks: added, audited, scheduled and run through the flow engine (jobs and startFlow),
 * with the node records and statistics of the run, and the other task routes.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class MktTaskControllerTest {

    // Company id shared by every test, sent as a header and stored on every seeded row.
    private static final long CO = 8613L;

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private MktTaskScheduleXxlJob scheduleJob;
    @Autowired
    private MktTaskFlowRunJob flowRunJob;
    @Autowired
    private UserFacade userFacade;

    // JUnit creates a new instance for each test method, so each test gets its own tag for
    // nicknames, group names and task names.
    private final String tag = String.valueOf(System.nanoTime() % 1000000);

    private ResultActions call(long company, String path, String body) throws Exception {
        return mvc.perform(post(path).header("companyId", company).header("userId", "31").header("userName", "op")
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private String answer(long company, String path, String body) throws Exception {
        return call(company, path, body).andReturn().getResponse().getContentAsString();
    }

    // With mobile set, MySQL encrypts "1380000" plus the number and Base64-encodes it inside the
    // INSERT; otherwise the mobile is null. The nickname N<no>_<tag> is what the filter conditions
    // match. MAX(id) over the whole table assumes no other insert lands in between.
    private long member(long company, int no, boolean mobile, boolean wechat) {
        jdbc.update("INSERT INTO u_user (mobile, nickname, company_id) VALUES (" + (mobile ? "TO_BASE64(AES_ENCRYPT(?, 'crm-mobile-key01'))" : "?")
                + ", ?, ?)", mobile ? "1380000" + no : null, "N" + no + "_" + tag, company);
        long id = jdbc.queryForObject("SELECT MAX(id) FROM u_user", Long.class);
        // A wechat member gets a u_union_login row with source system 2 and open id "oid" plus the
        // user id.
        if (wechat) {
            jdbc.update("INSERT INTO u_union_login (user_id, oauth_open_id, oauth_source_system, company_id) VALUES (?, ?, 2, ?)", id, "oid" + id, company);
        }
        return id;
    }

    // Creates a group of type 1 and lists its members one by one in static_user_group.
    private long group(long company, List<Long> members) {
        jdbc.update("INSERT INTO user_group (group_name, group_type, company_id) VALUES (?, 1, ?)", "g" + tag, company);
        long id = jdbc.queryForObject("SELECT MAX(id) FROM user_group", Long.class);
        members.forEach(m -> jdbc.update("INSERT INTO static_user_group (user_group_id, user_id, company_id) VALUES (?, ?, ?)", id, m, company));
        return id;
    }

    /**
     * Adds, submits and approves a task of the nodes (page id, code, values) and edges (source,
     * target). As on the page, the first node drawn (a user node) has the id 2.
     */
    private long approvedTask(long company, Object[][] nodes, String[][] edges) throws Exception {
        // Each node becomes a vertex mxCell whose id is the page id and whose style is the node
        // code. Each edge becomes an mxCell from source to target, and nodeValues maps each page
        // id to its values with nodeName set to that id.
        StringBuilder xml = new StringBuilder("<mxGraphModel><root>");
        JSONObject values = new JSONObject();
        for (Object[] node : nodes) {
            xml.append("<mxCell id=\"").append(node[0]).append("\" style=\"").append(node[1]).append("\" vertex=\"1\"/>");
            JSONObject value = JSON.parseObject((String) node[2]);
            value.put("nodeName", node[0]);
            values.put((String) node[0], value);
        }
        for (String[] edge : edges) {
            xml.append("<mxCell edge=\"1\" source=\"").append(edge[0]).append("\" target=\"").append(edge[1]).append("\"/>");
        }
        JSONObject task = new JSONObject();
        task.put("taskName", "task" + tag);
        task.put("taskType", 1);
        task.put("taskRules", "{\"timeType\":1,\"oneTimeDate\":\"2020-01-01 00:00:00\"}");
        task.put("xml", xml.append("</root></mxGraphModel>").toString());
        task.put("nodeValues", values.toJSONString());
        call(company, "/mktTask/add", task.toJSONString()).andExpect(jsonPath("$.code").value("0"));
        // The add response is not read, so the new task is found by its tagged name.
        long id = jdbc.queryForObject("SELECT MAX(id) FROM mkt_task WHERE task_name = ?", Long.class, "task" + tag);
        // Submit must come before audit: the route test shows audit on a task that was never
        // submitted refused with code 120059.
        call(company, "/mktTask/submitAudit", "{\"id\":" + id + "}").andExpect(jsonPath("$.code").value("0"));
        call(company, "/mktTask/audit", "{\"id\":" + id + ",\"isApprove\":1}").andExpect(jsonPath("$.code").value("0"));
        return id;
    }

    /**
     * Runs the flow until its run has ended: a node waits for the marketing search's report of the
     * nodes it reads (mkt_horse_status), and a timed node for its start time.
     */
    private Map<String, Object> runToEnd(long taskId, Step run) throws Exception {
        Map<String, Object> taskRun = null;
        // Up to 40 rounds of 700 ms, about 28 seconds. queryForMap needs exactly one run row for
        // the task and throws otherwise. The loop returns the last row read, which may still have
        // status 0 on timeout.
        for (int i = 0; i < 40 && (taskRun == null || Integer.valueOf(0).equals(taskRun.get("status"))); i++) {
            Thread.sleep(700);
            run.run();
            taskRun = jdbc.queryForMap("SELECT status, message FROM mkt_task_run WHERE task_id = ?", taskId);
        }
        return taskRun;
    }

    // Unlike Runnable, lets the lambdas throw the checked exceptions of MockMvc and the jobs.
    private interface Step {
        void run() throws Exception;
    }

    // The JsonPath filter keeps the userIds of the records with the given status. A page size of
    // 50 covers every record in these tests.
    private List<Object> users(long company, long taskId, String pageNodeId, int status) throws Exception {
        return JsonPath.read(answer(company, "/mktTask/listNodeRecordsByPage", "{\"taskId\":" + taskId + ",\"pageNodeId\":\"" + pageNodeId
                + "\",\"pageNo\":1,\"pageSize\":50}"), "$.data[?(@.status == " + status + ")].userId");
    }

    @Test
    void aTaskOfEveryNodeTypeRunsThroughTheScheduleAndFlowRunJobs() throws Exception {
        // Members 1 to 7 get mobiles and member 8 none, and only members 1 and 4 (m[0], m[3]) get
        // a wechat login.
        List<Long> m = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            m.add(member(CO, i, i < 8, i == 1 || i == 4));
        }
        // A coupon theme is created through the SOA route so that cp1 can refer to its id.
        String theme = answer(CO, "/soa/CouponThemeWrite/saveCouponTheme", "{\"data\":{\"themeTitle\":\"t\",\"individualLimit\":1}}");
        // Timed nodes start three seconds from now, so the run must wait for them.
        String at = "\"execStartTime\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3000)) + "\"";
        // Condition that keeps the nicknames N1, N3, N5 and N7, that is m[0], m[2], m[4] and m[6].
        String odd = "\"conditionValue\":{\"action\":\"must\",\"children\":[{\"key\":\"nick_name\",\"select\":\"in\",\"values\":[\"N1_" + tag
                + "\",\"N3_" + tag + "\",\"N5_" + tag + "\",\"N7_" + tag + "\"]}]}";
        // Shared values of the touch nodes; each caller appends the page id of the node that the
        // touch acts on.
        String touch = at + ",\"templateCode\":\"T1\",\"templateContent\":\"hi\",\"mallSysCode\":\"110001\",\"userType\":1,\"actionPageNodeId\":";
        // Node 2 holds members 1 to 6 and node 3 holds members 4 to 8. The checks below expect j1
        // to pass on their overlap, members 4 to 6, which reaches pr1, sms1 and wx1.
        long taskId = approvedTask(CO, new Object[][] {
                {"2", "user", "{\"userGroupId\":" + group(CO, m.subList(0, 6)) + "}"}, {"3", "user", "{\"userGroupId\":" + group(CO, m.subList(3, 8)) + "}"},
                {"j1", "join", "{}"}, {"n1", "union", "{}"}, {"s1", "sub", "{\"subId\":\"j1\"}"}, {"p1", "pick", "{\"pickType\":\"count\",\"pickCount\":3}"},
                {"sp1", "split", "{\"splitList\":[{\"pageNodeId\":\"f1\",\"val\":50},{\"pageNodeId\":\"f2\",\"val\":50}]}"},
                {"f1", "filter", "{\"filterGroupId\":\"f1\"," + odd + "}"}, {"f2", "filter", "{\"filterGroupId\":\"f2\"}"},
                {"sw1", "switch", "{\"switchList\":[{\"pageNodeId\":\"f1\"},{\"pageNodeId\":\"f2\"}]}"}, {"f3", "filter", "{\"filterGroupId\":\"f1\"}"},
                {"ig1", "integral", "{" + at + ",\"channelCode\":\"110001\",\"sendMethod\":1,\"integral\":10,\"sendReason\":\"r\"}"},
                {"fi", "filter", "{\"filterSendStatus\":2," + odd + "}"},
                {"gr1", "growth", "{" + at + ",\"channelCode\":\"110001\",\"sendMethod\":1,\"growthVal\":5,\"sendReason\":\"r\"}"},
                {"cp1", "coupon", "{" + at + ",\"couponThemeId\":" + JsonPath.read(theme, "$.data.id") + ",\"couponThemeName\":\"t\"}"},
                {"pr1", "promotion", "{" + at + ",\"promotionId\":501,\"promotionName\":\"p\"}"},
                {"sms1", "sms", "{" + touch + "\"pr1\"}"}, {"wx1", "wechat", "{" + touch + "\"pr1\",\"jumpPageType\":\"homePage\","
                        + "\"templateVariableList\":[{\"variableTpl\":\"first\",\"select\":\"memberName\"}]}"},
                {"push1", "push", "{" + touch + "\"ig1\"}"}, {"in1", "internal", "{" + touch + "\"ig1\"}"},
                {"an1", "analysis", "{" + at + ",\"execEndTime\":\"2099-01-01 00:00:00\"}"}},
                new String[][] {{"2", "j1"}, {"3", "j1"}, {"2", "n1"}, {"3", "n1"}, {"n1", "s1"}, {"j1", "s1"}, {"s1", "p1"}, {"n1", "sp1"},
                        {"sp1", "f1"}, {"sp1", "f2"}, {"f1", "sw1"}, {"f2", "sw1"}, {"sw1", "f3"}, {"p1", "ig1"}, {"ig1", "fi"}, {"fi", "in1"},
                        {"ig1", "push1"}, {"f3", "gr1"}, {"f2", "cp1"}, {"cp1", "an1"}, {"j1", "pr1"}, {"pr1", "sms1"}, {"pr1", "wx1"}});
        // The company is put into SystemContext before each job call, inside the step as well.
        SystemContext.setCompanyId(CO);
        scheduleJob.execute(null);
        // Scheduling must create exactly one run for this task.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM mkt_task_run WHERE task_id = ?", Integer.class, taskId)).isEqualTo(1);
        assertThat(runToEnd(taskId, () -> {
            SystemContext.setCompanyId(CO);
            flowRunJob.execute(null);
        })).containsEntry("status", 1).containsEntry("message", "执行成功");

        // Of members 4, 5 and 6 reaching wx1, only member 4 has a wechat login and succeeds, while
        // 5 and 6 fail.
        assertThat(users(CO, taskId, "wx1", 1)).containsExactly(m.get(3).intValue());
        assertThat(users(CO, taskId, "wx1", 2)).containsExactlyInAnyOrder(m.get(4).intValue(), m.get(5).intValue());
        // All three members that reach sms1 have mobiles, so all three succeed.
        assertThat(users(CO, taskId, "sms1", 1)).hasSize(3);
        // an1's only input is cp1, so both nodes record the same successful members.
        assertThat(users(CO, taskId, "cp1", 1)).isEqualTo(users(CO, taskId, "an1", 1));
        List<Object> odds = List.of(m.get(0).intValue(), m.get(2).intValue(), m.get(4).intValue(), m.get(6).intValue());
        // gr1 sits behind sw1 and f3, and only the f1 branch applies the odd-nickname rule, so gr1
        // may hold any subset of the odd members.
        assertThat(odds).containsAll(users(CO, taskId, "gr1", 1));
        List<Object> integral = users(CO, taskId, "ig1", 1);
        // p1 picks three members out of s1, and ig1 credits each of them.
        assertThat(integral).hasSize(3);
        // push1's successes must equal ig1's without member 8, the only member inserted without a
        // mobile.
        integral.remove(Integer.valueOf(m.get(7).intValue()));
        assertThat(users(CO, taskId, "push1", 1)).isEqualTo(integral);
        // in1 sits behind fi, which applies the same odd-nickname rule, so its successes are ig1's
        // without member 8, kept only where odd.
        integral.retainAll(odds);
        assertThat(users(CO, taskId, "in1", 1)).isEqualTo(integral);
        // With a page size of 1, the total still counts all three wx1 records, and member 4's
        // record comes first.
        call(CO, "/mktTask/listNodeRecordsByPage", "{\"taskId\":" + taskId + ",\"pageNodeId\":\"wx1\",\"pageNo\":1,\"pageSize\":1}")
                .andExpect(jsonPath("$.data[0].nickname").value("N4_" + tag)).andExpect(jsonPath("$.total").value(3));
        call(CO, "/mktTask/queryRunNodeStatistics", "{\"taskId\":" + taskId + ",\"pageNodeId\":\"wx1\"}")
                .andExpect(jsonPath("$.data.successCount").value(1)).andExpect(jsonPath("$.data.failCount").value(2));
        // f1 has a last execution time, yet its total count is expected to be 0.
        call(CO, "/mktTask/queryRunNodeStatistics", "{\"taskId\":" + taskId + ",\"pageNodeId\":\"f1\"}")
                .andExpect(jsonPath("$.data.lastExecTime").exists()).andExpect(jsonPath("$.data.totalCount").value(0));
        // The task-level row, with a null node_id, counts the same two wechat failures as wx1.
        assertThat(jdbc.queryForObject("SELECT wechat_fail_count FROM mkt_task_statistics WHERE task_id = ? AND node_id IS NULL", Integer.class, taskId)).isEqualTo(2);

        // The export sends the tag as userId, and the polling below sends the same header when
        // listing async events.
        mvc.perform(post("/mktTask/export").header("companyId", CO).header("userId", tag).contentType(MediaType.APPLICATION_JSON)
                .content("{\"taskId\":" + taskId + ",\"pageNodeId\":\"wx1\",\"pageNo\":1,\"pageSize\":2}")).andExpect(jsonPath("$.code").value("0"));
        String exports = "";
        // Polls up to 50 times at 100 ms until an event with asyncStatus 2 appears, then expects
        // all three wx1 records even though the page size was 2.
        for (int i = 0; i < 50 && !exports.contains("\"asyncStatus\":2"); i++) {
            Thread.sleep(100);
            exports = mvc.perform(post("/osc/asyncexport/listAsyncEvent?taskType=nodeRecordsExport&limitStart=0&limitCount=10")
                    .header("companyId", CO).header("userId", tag)).andReturn().getResponse().getContentAsString();
        }
        assertThat((Integer) JsonPath.read(exports, "$.listObj[0].records")).isEqualTo(3);
    }

    /** As overlapping flow runs do: each run's growth node credits the same members at once. */
    @Test
    void growthCreditedByOverlappingRunsReachesEveryMemberEveryTime() throws Exception {
        // Three fresh members without a mobile or wechat, so their balances start from these
        // credits alone.
        List<Long> members = List.of(member(CO, 1, false, false), member(CO, 2, false, false), member(CO, 3, false, false));
        // Four threads each credit every member 5 under their own runId, all at once. Each balance
        // must reach 4 × 5 = 20, so a lost or merged credit shows up as 15 or less.
        ExecutorService runs = Executors.newFixedThreadPool(4);
        List<Future<?>> done = new ArrayList<>();
        for (int run = 0; run < 4; run++) {
            String runId = tag + "-" + run;
            done.add(runs.submit(() -> members.forEach(member -> {
                // Set inside the task because it runs on a pool thread, not on the test thread.
                SystemContext.setCompanyId(CO);
                AccountDTO credit = new AccountDTO();
                credit.setEntityId(member);
                credit.setUniqueIdentification(runId);
                credit.setAmount(BigDecimal.valueOf(5));
                credit.setProcessType(ProcessTypeEnum.MKT_TASK_SEND_GROWTH.getType());
                userFacade.processAccount(credit);
            })));
        }
        // get rethrows a failure from any thread, so an error in processAccount fails the test.
        for (Future<?> run : done) {
            run.get();
        }
        runs.shutdown();
        assertThat(jdbc.queryForList("SELECT balance_amount FROM user_account WHERE type = 2 AND entity_id IN (?, ?, ?)", BigDecimal.class, members.toArray()))
                .hasSize(3).allMatch(balance -> balance.compareTo(BigDecimal.valueOf(20)) == 0);
    }

    @Test
    void startFlowRunsTheWaitingRunsOfTheTasks() throws Exception {
        long company = CO;
        long user = member(company, 1, true, false);
        // The analysis node starts two seconds from now, so the first startFlow calls find the run
        // still waiting.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 2000));
        long taskId = approvedTask(company, new Object[][] {{"2", "user", "{\"userGroupId\":" + group(company, List.of(user)) + "}"},
                {"an1", "analysis", "{\"execStartTime\":\"" + at + "\",\"execEndTime\":\"2099-01-01 00:00:00\"}"}}, new String[][] {{"2", "an1"}});
        SystemContext.setCompanyId(company);
        scheduleJob.execute(null);
        // Each round posts the task id as a JSON array to startFlow, instead of running the flow
        // job.
        assertThat(runToEnd(taskId, () -> call(company, "/mktTask/startFlow", "[" + taskId + "]").andExpect(jsonPath("$.code").value("0"))))
                .containsEntry("status", 1);
        // The id is cast to int because JsonPath returns the user ids as Integers.
        assertThat(users(company, taskId, "an1", 1)).containsExactly((int) user);
    }

    @Test
    void taskRoutesAndTheirRefusals() throws Exception {
        // The config nodes expose 17 node codes across their children.
        call(CO, "/mktTask/listConfigNodes", "").andExpect(jsonPath("$.data[*].children[*].nodeCode", hasSize(17)));
        call(CO, "/mktTask/listTemplates", "").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(get("/mktTask/getMessage/110001")).andExpect(jsonPath("$.data[0].appId").value("crmMemberPushApp"));
        // A graph with a single filter node and no node values.
        String graph = "\"xml\":\"<mxGraphModel><root><mxCell id='a' style='filter' vertex='1'/></root></mxGraphModel>\",\"nodeValues\":\"{}\"";
        call(CO, "/mktTask/add", "{\"taskName\":\"r" + tag + "\",\"taskType\":1," + graph + "}").andExpect(jsonPath("$.code").value("0"));
        // The add response is not read, so the id comes from the list filtered by the tagged name.
        long id = ((Number) JsonPath.read(answer(CO, "/mktTask/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"taskName\":\"r" + tag + "\"}}"),
                "$.data[0].id")).longValue();
        call(CO, "/mktTask/update", "{\"id\":" + id + ",\"taskNote\":\"n\"}").andExpect(jsonPath("$.code").value("0"));
        call(CO, "/mktTask/get/" + id, "").andExpect(jsonPath("$.data.taskNote").value("n"));
        // Audit before submit is refused with 120059, and submit for this task with 120116.
        call(CO, "/mktTask/audit", "{\"id\":" + id + ",\"isApprove\":1}").andExpect(jsonPath("$.code").value("120059"));
        call(CO, "/mktTask/submitAudit", "{\"id\":" + id + "}").andExpect(jsonPath("$.code").value("120116"));
        call(CO, "/mktTask/copy", "{\"id\":" + id + "}").andExpect(jsonPath("$.code").value("0"));
        // The copy makes the name filter find two tasks.
        call(CO, "/mktTask/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"taskName\":\"r" + tag + "\"}}").andExpect(jsonPath("$.total").value(2));
        call(CO, "/mktTask/close", "{\"id\":" + id + "}").andExpect(jsonPath("$.code").value("120059"));
        // Without paging fields, the node-record route answers -1.
        call(CO, "/mktTask/listNodeRecordsByPage", "{\"taskId\":" + id + "}").andExpect(jsonPath("$.code").value("-1"));
        // The batch id starts with the task id, and the sync stores the success count 4 against
        // that task.
        call(CO, "/smsTask/smsTaskSync", "[{\"batchId\":\"" + id + ",9" + tag + "\",\"totalCount\":5,\"successCount\":4,\"failCount\":1}]")
                .andExpect(jsonPath("$.code").value("0"));
        assertThat(jdbc.queryForObject("SELECT sms_success_count FROM mkt_task_statistics WHERE task_id = ?", Integer.class, id)).isEqualTo(4);
    }
}
