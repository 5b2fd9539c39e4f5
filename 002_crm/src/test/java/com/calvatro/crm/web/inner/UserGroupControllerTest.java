/*
 * Drives the user-group routes: dynamic groups whose members come from a condition tree, static
 * groups built from a marketing task node, members added by hand, groups imported from an xlsx
 * sheet, and the groups' marketing relations. Under JUnit's default per-method lifecycle, each
 * test gets a fresh random company, so member searches only see rows made in that test. Before
 * each test, seed creates a classify through the API and writes three members straight into the
 * database with JdbcTemplate. The mobiles and ids of those members are kept in index-aligned
 * arrays for the assertions. Task node records go through the injected Database store, and data
 * pulls values out of response bodies with JsonPath.
 */
package com.calvatro.crm.web.inner;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.business.util.crypto.AESUtil;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordQueryMPO;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import mongor.Database;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * User groups: dynamic groups counted by the member search, static groups filled by hand, by
 * import and from a marketing task's node, their marketing relations and the screen items.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class UserGroupControllerTest {

    @Autowired
    private MockMvc mvc;
    // Writes seed rows and state changes directly, bypassing the routes under test.
    @Autowired
    private JdbcTemplate jdbc;
    // Stores the task node records that give a marketing task node its members.
    @Autowired
    private Database<MktTaskNodeRecordMPO, MktTaskNodeRecordQueryMPO> nodeRecords;

    /** A company of this run only, so the search sees this run's members alone. */
    private final String company = String.valueOf(900_000_000L + ThreadLocalRandom.current().nextLong(100_000_000L));
    // Id of the classify that seed creates in this test's company; every group here is filed under
    // it.
    private long classify;
    // Plain-text mobiles of the three seeded members; entry i belongs to users[i].
    private String[] mobiles;
    private long[] users;

    // Every request made through this helper carries this test's company.
    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).header("companyId", company).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    // Returns whatever JsonPath yields (number, string or list), so callers cast the result as
    // needed.
    private Object data(ResultActions answer, String path) throws Exception {
        return JsonPath.read(answer.andReturn().getResponse().getContentAsString(), path);
    }

    // Inserts the member with an encrypted mobile and takes MAX(id) for the company as the new id.
    // That is only sound because the random company holds no other inserts. The member then gets
    // one identity row and one channel row whose channel_id and channel_code are both the given
    // channel.
    private long seedMember(String mobile, int sex, String channel) {
        jdbc.update("INSERT INTO u_user (mobile, sex, nickname, company_id) VALUES (?, ?, ?, ?)", AESUtil.encrypt(mobile), sex, "n" + mobile, company);
        long id = jdbc.queryForObject("SELECT MAX(id) FROM u_user WHERE company_id = ?", Long.class, company);
        jdbc.update("INSERT INTO u_user_identity (user_id, company_id) VALUES (?, ?)", id, company);
        jdbc.update("INSERT INTO u_user_channel (user_id, sys_code, channel_id, channel_code, company_id) VALUES (?, 'crm', ?, ?, ?)", id, channel, channel, company);
        return id;
    }

    private static String condition(String key, Object value) {
        // Builds a tree with action "must" and one checkbox child holding a single value. The tree
        // is serialized once, and that string is serialized again so it becomes a quoted JSON
        // string. The request's conditionValue therefore carries the tree as text, not as a nested
        // object.
        String tree = JSON.toJSONString(Map.of("action", "must", "children", new Object[] {Map.of("key", key, "type", "checkbox", "values", new Object[] {value})}));
        return JSON.toJSONString(tree);
    }

    // Reads the member count the server has stored for the group.
    private long memberNum(long group) throws Exception {
        return ((Number) data(mvc.perform(get("/userGroup/get/" + group).header("companyId", company)), "$.data.memberNum")).longValue();
    }

    // Seeds three members. Member 0 has sex 1 and channel 110001, member 1 has sex 2 and channel
    // 110001, and member 2 has sex 1 and channel 110002.
    @BeforeEach
    void seed() throws Exception {
        classify = ((Number) data(call("/userClassify/add", "{\"classifyName\":\"c" + company + "\"}"), "$.data")).longValue();
        mobiles = new String[3];
        users = new long[3];
        for (int i = 0; i < 3; i++) {
            // Builds 11-digit mobiles: "139" followed by eight digits drawn from 10,000,000 to
            // 99,999,999.
            mobiles[i] = "139" + (10_000_000 + ThreadLocalRandom.current().nextInt(90_000_000));
            users[i] = seedMember(mobiles[i], i == 1 ? 2 : 1, i == 2 ? "110002" : "110001");
        }
    }

    @Test
    void aDynamicGroupCountsTheMembersItsConditionMatches() throws Exception {
        // Sex 1 matches members 0 and 2, and channel 110001 matches members 0 and 1, so each count
        // is 2.
        call("/userGroup/searchMemberNum", "{\"conditionValue\":" + condition("sex", 1) + "}").andExpect(jsonPath("$.data").value(2));
        call("/userGroup/searchMemberNum", "{\"conditionValue\":" + condition("channel_search", "110001") + "}").andExpect(jsonPath("$.data").value(2));
        // groupType 0 with a condition makes a dynamic group; under the sex 1 condition it holds
        // members 0 and 2.
        long group = ((Number) data(call("/userGroup/add", "{\"groupName\":\"men\",\"groupType\":0,\"userClassifyId\":" + classify
                + ",\"conditionValue\":" + condition("sex", 1) + "}"), "$.data")).longValue();
        assertThat(memberNum(group)).isEqualTo(2);
        // Switching the condition to channel 110002 leaves only member 2, so the count drops to 1.
        call("/userGroup/update", "{\"id\":" + group + ",\"groupName\":\"offline\",\"userClassifyId\":" + classify
                + ",\"conditionValue\":" + condition("channel_search", "110002") + "}").andExpect(jsonPath("$.code").value("0"));
        assertThat(memberNum(group)).isEqualTo(1);
        // Moves member 0 into channel 110002 behind the group's back. The stored count only picks
        // this up after refresh, which then gives 2.
        jdbc.update("UPDATE u_user_channel SET channel_code = '110002' WHERE user_id = ?", users[0]);
        call("/userGroup/refresh", "{\"id\":" + group + "}").andExpect(jsonPath("$.code").value("0"));
        assertThat(memberNum(group)).isEqualTo(2);
        // The dynamic group's members are listed through the static-member route, and their
        // mobiles come back as plain text.
        call("/staticUserGroup/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"userGroupId\":" + group + "}}")
                .andExpect(jsonPath("$.data[*].mobile", containsInAnyOrder(mobiles[0], mobiles[2])));
        call("/userGroup/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"id\":" + group + "}}").andExpect(jsonPath("$.data[0].groupName").value("offline"));
        // Refreshing an id that does not exist gives code 120056.
        call("/userGroup/refresh", "{\"id\":-1}").andExpect(jsonPath("$.code").value("120056"));
        call("/userGroup/delete", "[" + group + "]").andExpect(jsonPath("$.code").value("0"));
        call("/userGroup/list", "{\"filters\":{\"id\":" + group + "}}").andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void theScreenItemsNameTheFieldsAndTheirValues() throws Exception {
        // The screen item strings are compared exactly as the server returns them.
        mvc.perform(get("/userGroup/getScreenItem/1")).andExpect(jsonPath("$.data.userGroupScreenItem[0].titleName").value("基础属性"))
                .andExpect(jsonPath("$.data.userGroupScreenItem[0].condition[0].key").value("sex"))
                .andExpect(jsonPath("$.data.userGroupScreenItem[0].condition[0].conditionName[0]").value("男"));
        mvc.perform(get("/userGroup/getScreenItem/3")).andExpect(jsonPath("$.code").value("0"));
    }

    @Test
    void aStaticGroupHoldsTheMembersOfItsTaskNodeAndThoseAddedByHand() throws Exception {
        // A random task id lets the node row be found again by task_id. The run track row ties run
        // 7 to that node, and the two records below put members 1 and 2 in it.
        long task = ThreadLocalRandom.current().nextLong(1_000_000_000L);
        jdbc.update("INSERT INTO mkt_task_node (task_id, page_node_id, company_id) VALUES (?, '11', ?)", task, company);
        long node = jdbc.queryForObject("SELECT id FROM mkt_task_node WHERE task_id = ?", Long.class, task);
        jdbc.update("INSERT INTO mkt_task_run_track (run_id, node_id, company_id) VALUES (7, ?, ?)", node, company);
        for (long user : new long[] {users[1], users[2]}) {
            MktTaskNodeRecordMPO record = new MktTaskNodeRecordMPO();
            record.setRunId(7L);
            record.setNodeId(node);
            record.setUserId(user);
            record.setCompanyId(Long.valueOf(company));
            nodeRecords.insert(record);
        }
        // Builds a static group from the task and page node 11; its members come from the node
        // records, so the count is 2.
        long group = ((Number) data(call("/userGroup/saveMkt", "{\"groupName\":\"mkt\",\"userClassifyId\":" + classify
                + ",\"mktId\":" + task + ",\"mktPageNodeId\":11}"), "$.data")).longValue();
        assertThat(memberNum(group)).isEqualTo(2);
        // The group's first marketing relation is updated, read back and deleted; after that, a
        // page of its relations totals 0.
        Object relation = data(call("/userGroupMktRelation/list", "{\"filters\":{\"userGroupId\":" + group + "}}"), "$.data[0].id");
        call("/userGroupMktRelation/update", "{\"id\":" + relation + ",\"refValue\":\"2\"}").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(get("/userGroupMktRelation/get/" + relation).header("companyId", company))
                .andExpect(jsonPath("$.data.mktId").value(task)).andExpect(jsonPath("$.data.refValue").value("2"));
        call("/userGroupMktRelation/delete", "[" + relation + "]").andExpect(jsonPath("$.code").value("0"));
        call("/userGroupMktRelation/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"userGroupId\":" + group + "}}").andExpect(jsonPath("$.total").value(0));

        // Adding member 0 by hand makes the listed mobiles all three seeded ones.
        long member = ((Number) data(call("/staticUserGroup/add", "{\"userGroupId\":" + group + ",\"userId\":" + users[0]
                + ",\"mobile\":\"" + mobiles[0] + "\"}"), "$.data")).longValue();
        call("/staticUserGroup/update", "{\"id\":" + member + ",\"nickname\":\"renamed\"}").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(get("/staticUserGroup/get/" + member).header("companyId", company)).andExpect(jsonPath("$.data.nickname").value("renamed"));
        call("/staticUserGroup/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"userGroupId\":" + group + "}}")
                .andExpect(jsonPath("$.data[*].mobile", containsInAnyOrder(mobiles)));
        // Deleting the hand-added member leaves the two node members, even though the relation is
        // already gone, so the total is 2.
        call("/staticUserGroup/delete", "{\"userGroupId\":" + group + ",\"ids\":[" + member + "]}").andExpect(jsonPath("$.code").value("0"));
        call("/staticUserGroup/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"userGroupId\":" + group + "}}").andExpect(jsonPath("$.total").value(2));
        // The same delete without userGroupId is refused with code -1.
        call("/staticUserGroup/delete", "{\"ids\":[" + member + "]}").andExpect(jsonPath("$.code").value("-1"));
    }

    /** A static group of an empty task node, with the first member added by hand. */
    private long[] groupWithMember() throws Exception {
        // The task node has no run track or records, so saveMkt gives an empty group. Member 0 is
        // then added by hand, and the result is {group id, member id}.
        long task = ThreadLocalRandom.current().nextLong(1_000_000_000L);
        jdbc.update("INSERT INTO mkt_task_node (task_id, page_node_id, company_id) VALUES (?, '11', ?)", task, company);
        long group = ((Number) data(call("/userGroup/saveMkt", "{\"groupName\":\"hand\",\"userClassifyId\":" + classify
                + ",\"mktId\":" + task + ",\"mktPageNodeId\":11}"), "$.data")).longValue();
        long member = ((Number) data(call("/staticUserGroup/add", "{\"userGroupId\":" + group + ",\"userId\":" + users[0]
                + ",\"mobile\":\"" + mobiles[0] + "\"}"), "$.data")).longValue();
        return new long[] {group, member};
    }

    @Test
    void aStaticMembersNewMobileIsListedAndFound() throws Exception {
        long[] added = groupWithMember();
        // Changes the member's mobile to member 1's and renames it; a search by the new mobile
        // must find the member and show that mobile in plain text.
        call("/staticUserGroup/update", "{\"id\":" + added[1] + ",\"mobile\":\"" + mobiles[1] + "\",\"nickname\":\"moved\"}").andExpect(jsonPath("$.code").value("0"));
        call("/staticUserGroup/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"userGroupId\":" + added[0] + ",\"mobile\":\"" + mobiles[1] + "\"}}")
                .andExpect(jsonPath("$.data[0].nickname").value("moved")).andExpect(jsonPath("$.data[0].mobile").value(mobiles[1]));
    }

    @Test
    void aStaticMemberReadAndSavedBackKeepsItsMobile() throws Exception {
        long[] added = groupWithMember();
        // Reads the member, reserializes its data object unchanged and posts it as the update.
        // Searching by the original mobile must still give exactly one row with that mobile.
        String member = JSON.toJSONString(data(mvc.perform(get("/staticUserGroup/get/" + added[1]).header("companyId", company))
                .andExpect(jsonPath("$.data.mobile").value(mobiles[0])), "$.data"));
        call("/staticUserGroup/update", member).andExpect(jsonPath("$.code").value("0"));
        call("/staticUserGroup/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"userGroupId\":" + added[0] + ",\"mobile\":\"" + mobiles[0] + "\"}}")
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.data[0].mobile").value(mobiles[0]));
    }

    @Test
    void anImportedStaticGroupHoldsTheRegisteredMobiles() throws Exception {
        XSSFWorkbook book = new XSSFWorkbook();
        XSSFSheet sheet = book.createSheet();
        // The sheet has a header row and five data rows: mobiles 0 and 1, mobile 0 again, a
        // five-digit value, and a mobile not seeded in this company. Two distinct seeded mobiles
        // become members, which leaves 3 failed rows.
        String[] rows = {"手机号", mobiles[0], mobiles[1], mobiles[0], "12345", "13800000000"};
        for (int i = 0; i < rows.length; i++) {
            sheet.createRow(i).createCell(0).setCellValue(rows[i]);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        book.write(bytes);
        String name = "imported-" + company;
        // The upload goes in the fileData part with no content type, and the response gives the id
        // of an asynchronous data task.
        Object task = data(mvc.perform(multipart("/userGroup/asyncImport").file(new MockMultipartFile("fileData", "g.xlsx", null, bytes.toByteArray()))
                .param("groupName", name).param("userClassifyId", String.valueOf(classify)).header("companyId", company)), "$.data.id");
        // Polls the data task every 100 ms, up to 100 times (about ten seconds), while its status
        // reads "1". The status is compared as a string, so a numeric or string JSON value both
        // work.
        for (int i = 0; i < 100 && "1".equals(String.valueOf(data(mvc.perform(get("/dataTask/get?id=" + task).header("companyId", company)), "$.data.status"))); i++) {
            Thread.sleep(100);
        }
        mvc.perform(get("/dataTask/get?id=" + task).header("companyId", company)).andExpect(jsonPath("$.data.failedCount").value(3));
        // The group is found by its name, which contains the random company and is unique to this
        // run.
        long group = ((Number) data(call("/userGroup/list", "{\"filters\":{\"groupName\":\"" + name + "\"}}"), "$.data[0].id")).longValue();
        assertThat(memberNum(group)).isEqualTo(2);
        // The same bytes under an .xls filename are refused by extension before any import; the
        // message is compared as it stands.
        mvc.perform(multipart("/userGroup/asyncImport").file(new MockMultipartFile("fileData", "g.xls", null, bytes.toByteArray()))
                .param("groupName", name).param("userClassifyId", String.valueOf(classify)).header("companyId", company))
                .andExpect(jsonPath("$.message").value("文件格式不是以.xlsx"));
    }
}
