/*
 * Exercises the guide device, device grant, talk skill and guide task endpoints of company 7914
 * through MockMvc, and checks the tables with JdbcTemplate. Aliases come from alias(), so each
 * device is new. The /vcooline routes run first to prepare the account, friend and chatroom that
 * adding a device then syncs. Imports build a workbook in memory and post it. Background work is
 * waited on with await(), which polls a condition and fails the test if it never holds.
 */
package com.calvatro.crm.web.inner;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** The guide device jobs; the device API stand-in answers over HTTP, so the program listens on a port. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class GuideJobsTest {

    // Shared by every test, so rows are told apart by alias, title or name.
    private static final String COMPANY = "7914";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    private ResultActions call(String path, String body) throws Exception {
        // Sends user 31 named guide-test; the grant import also sends user 31.
        return mvc.perform(post(path).header("companyId", COMPANY).header("userId", "31").header("userName", "guide-test")
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private String answer(String path, String body) throws Exception {
        // Returns the body without checking the code; callers assert the code where they need it.
        return call(path, body).andReturn().getResponse().getContentAsString();
    }

    private static String alias() {
        // gd followed by the last twelve digits of nanoTime, for example gd123456789012.
        return "gd" + System.nanoTime() % 1_000_000_000_000L;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Checks up to 100 times with 100 ms pauses, about 10 s in all. The last assertion makes a
        // condition that never holds fail the test.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
        }
        assertThat(done.call()).isTrue();
    }

    @Test
    void addsADeviceWithItsAccountAndSyncsItsFriendsAndChatrooms() throws Exception {
        String alias = alias();
        String wechatId = "wxid_" + alias;
        // the phone of the alias: a friend whose request it accepted, a chatroom it created with that friend
        answer("/vcooline/getWechatAccount", "{\"alias\":\"" + alias + "\"}");
        // The friend request answers the id that accept takes.
        Object friendId = JsonPath.read(answer("/vcooline/newFriendRequest",
                "{\"ownerAlias\":\"" + alias + "\",\"wechatId\":\"wxid_f" + alias + "\",\"nickname\":\"Fay\"}"), "$.wechatFriendId");
        answer("/vcooline/acceptFriendRequest", "{\"wechatFriendId\":" + friendId + "}");
        // Type 7 with an extra holding JSON inside a string, escaped twice: once for the Java
        // literal and once inside the outer JSON.
        answer("/vcooline/chatroomOperate", "{\"chatroomOperateType\":7,\"wechatId\":\"" + wechatId
                + "\",\"extra\":\"{\\\"chatroomName\\\":\\\"club\\\",\\\"memberList\\\":[\\\"wxid_f" + alias + "\\\"]}\"}");

        call("/guideDevice/add", "{\"alias\":\"" + alias + "\",\"deviceNo\":\"D" + alias + "\"}").andExpect(jsonPath("$.code").value("0"));
        // Adding the device looks up the alias's account and stores its wechat id, wxid_ plus the
        // alias.
        assertThat(jdbc.queryForObject("SELECT wechat_id FROM guide_device WHERE alias = ?", String.class, alias)).isEqualTo(wechatId);
        // Friends and chatroom members are synced in the background, so both are awaited.
        await(() -> jdbc.queryForList("SELECT nickname FROM wechat_member WHERE owner_wechat_id = ? AND company_id = ?", String.class, wechatId, COMPANY)
                .contains("Fay"));
        // The club room must show two members.
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM wechat_group_member m JOIN wechat_group g ON g.id = m.wechat_group_id"
                + " WHERE g.wechat_id = ? AND g.group_name = 'club'", Integer.class, wechatId) == 2);
        // The account lookup is logged with the alias in its request data.
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM vcooline_log WHERE request_url LIKE '%/getWechatAccount' AND request_data LIKE ?",
                Integer.class, "%" + alias + "%") > 0);

        // an alias WeChat does not allow has no account; a device number already used is refused
        call("/guideDevice/add", "{\"alias\":\"9" + alias + "\",\"deviceNo\":\"E" + alias + "\"}").andExpect(jsonPath("$.code").value("120108"));
        // The h alias is new, so only the device number clashes here.
        call("/guideDevice/add", "{\"alias\":\"h" + alias + "\",\"deviceNo\":\"D" + alias + "\"}").andExpect(jsonPath("$.code").value("120107"));
    }

    private int importDevices(String... cells) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet();
            // Cells are read in pairs, one pair per row, so the count must be even. i / 2 gives
            // the row: the fifth and sixth cells fill row 2.
            for (int i = 0; i < cells.length; i += 2) {
                Row row = sheet.createRow(i / 2);
                row.createCell(0).setCellValue(cells[i]);
                row.createCell(1).setCellValue(cells[i + 1]);
            }
            book.write(out);
        }
        // Uploaded as part file with only the company header.
        String task = mvc.perform(multipart("/guideDevice/importGuideDevice").file(new MockMultipartFile("file", "devices.xlsx",
                "application/octet-stream", out.toByteArray())).header("companyId", COMPANY)).andReturn().getResponse().getContentAsString();
        int id = JsonPath.read(task, "$.data.id");
        // Waits until the task status is no longer 1.
        await(() -> !JsonPath.read(mvc.perform(get("/dataTask/get").param("id", String.valueOf(id)).header("companyId", COMPANY))
                .andReturn().getResponse().getContentAsString(), "$.data.status").equals(1));
        return id;
    }

    @Test
    void importsDevicesWithTheirAccountsAndNoneOfAFileWithABadRow() throws Exception {
        String first = alias();
        String second = alias();
        // The first pair is the header row, then one row per device.
        importDevices("\u5fae\u4fe1\u53f7", "\u8bbe\u5907\u7f16\u53f7", first, "D" + first, second, "D" + second);
        // Both devices are stored with their account ids, ordered by wechat id.
        assertThat(jdbc.queryForList("SELECT wechat_id FROM guide_device WHERE alias IN (?, ?) ORDER BY wechat_id", String.class, first, second))
                .containsExactly("wxid_" + first, "wxid_" + second);

        String third = alias();
        // The second data row has an empty alias. The check below shows nothing of the file is
        // stored, not even the valid third row.
        importDevices("\u5fae\u4fe1\u53f7", "\u8bbe\u5907\u7f16\u53f7", third, "D" + third, "", "D" + alias());
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM guide_device WHERE alias = ?", Integer.class, third)).isZero();
    }

    @Test
    void listsSystemTalkSkillsUnderTheirCategoryNames() throws Exception {
        String title = "skill-" + System.nanoTime();
        // Type 0 skills are grouped in listForSystem under their category names as keys.
        call("/guideTalkSkill/add", "{\"title\":\"" + title + "-a\",\"content\":\"hello\",\"category\":1,\"type\":0}").andExpect(jsonPath("$.code").value("0"));
        call("/guideTalkSkill/add", "{\"title\":\"" + title + "-b\",\"content\":\"new in\",\"category\":2,\"type\":0}").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(post("/guideTalkSkill/listForSystem").param("title", title).header("companyId", COMPANY))
                .andExpect(jsonPath("$.data['\u95ee\u5019\u8bed'][0].title").value(title + "-a"))
                .andExpect(jsonPath("$.data['\u5546\u54c1\u63a8\u8350'][0].title").value(title + "-b"));
        // A type 1 skill saved by user 32.
        mvc.perform(post("/guideTalkSkill/add").header("companyId", COMPANY).header("userId", "32").contentType(MediaType.APPLICATION_JSON)
                .content("{\"title\":\"" + title + "-c\",\"content\":\"own\",\"category\":1,\"type\":1}")).andExpect(jsonPath("$.code").value("0"));
        // listPage counts two of the three skills with this title.
        call("/guideTalkSkill/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"title\":\"" + title + "\"}}").andExpect(jsonPath("$.total").value(2));
    }

    @Test
    void listsGuideTasksWithTheirTypeNames() throws Exception {
        String name = "task-" + System.nanoTime();
        // A type 2 task given to user 31.
        call("/guideTaskUser/add", "{\"name\":\"" + name + "\",\"type\":2,\"targetNumber\":30,\"userList\":[{\"userId\":31}]}")
                .andExpect(jsonPath("$.code").value("0"));
        // Expects the task's type name in typeStr.
        call("/guideTaskUser/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"name\":\"" + name + "\"}}")
                .andExpect(jsonPath("$.data[0].typeStr").value("\u4f1a\u5458\u62c9\u65b0"));
    }

    @Test
    void pagesDeviceGrantsWithoutAPageGiven() throws Exception {
        String alias = alias();
        // Device row inserted directly. The user id is a random number that holds no grant yet.
        jdbc.update("INSERT INTO guide_device (alias, device_no, wechat_id, company_id) VALUES (?, ?, ?, ?)", alias, "D" + alias, "wxid_" + alias, COMPANY);
        long device = jdbc.queryForObject("SELECT id FROM guide_device WHERE alias = ?", Long.class, alias);
        long user = System.nanoTime() % 1_000_000_000L;
        call("/guideDeviceRel/add", "{\"userId\":" + user + ",\"deviceIds\":[" + device + "]}").andExpect(jsonPath("$.code").value("0"));
        // listPage is given no page or limit and still answers the one grant.
        call("/guideDeviceRel/listPage", "{\"userId\":" + user + "}").andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].alias").value(alias));
    }

    private String importGrant(String userName, long device) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet();
            // Header row of two marked columns, then the user name and the device id as text.
            sheet.createRow(0).createCell(0).setCellValue("*\u8d26\u53f7");
            sheet.getRow(0).createCell(1).setCellValue("*\u5bfc\u8d2d\u8bbe\u5907id");
            sheet.createRow(1).createCell(0).setCellValue(userName);
            sheet.getRow(1).createCell(1).setCellValue(String.valueOf(device));
            book.write(out);
        }
        // Uploaded as part fileData with user 31; the raw body is returned.
        return mvc.perform(multipart("/guideDeviceRel/asyncImport").file(new MockMultipartFile("fileData", "grants.xlsx", "application/octet-stream",
                out.toByteArray())).header("companyId", COMPANY).header("userId", "31")).andReturn().getResponse().getContentAsString();
    }

    @Test
    void revokedGrantsAreGivenAgainByTheRouteAndByTheImport() throws Exception {
        String alias = alias();
        long[] devices = new long[2];
        for (int i = 0; i < 2; i++) {
            jdbc.update("INSERT INTO guide_device (alias, device_no, wechat_id, company_id) VALUES (?, ?, ?, ?)", alias + i, "D" + alias + i, "wxid_" + alias + i, COMPANY);
            devices[i] = jdbc.queryForObject("SELECT id FROM guide_device WHERE alias = ?", Long.class, alias + i);
        }
        // importGrant passes this username, so the employee row uses the alias as its username.
        jdbc.update("INSERT INTO employee (username, company_id) VALUES (?, ?)", alias, COMPANY);
        long user = jdbc.queryForObject("SELECT id FROM employee WHERE username = ?", Long.class, alias);
        call("/guideDeviceRel/add", "{\"userId\":" + user + ",\"deviceIds\":[" + devices[0] + "," + devices[1] + "]}").andExpect(jsonPath("$.code").value("0"));
        // The id list prints as [a, b], which the body below uses as a JSON array.
        List<Long> ids = jdbc.queryForList("SELECT id FROM guide_device_rel WHERE user_id = ?", Long.class, user);
        call("/guideDeviceRel/delete", "{\"delIds\":" + ids + "}").andExpect(jsonPath("$.code").value("0"));

        // Granting device 0 again after the delete gives one grant for it.
        call("/guideDeviceRel/add", "{\"userId\":" + user + ",\"deviceIds\":[" + devices[0] + "]}").andExpect(jsonPath("$.code").value("0"));
        call("/guideDeviceRel/getUserRelList", "{\"userId\":" + user + "}").andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].guideDeviceId").value(devices[0]));
        // listNoBindDevice now leaves out device 0 and still lists device 1.
        call("/guideDeviceRel/listNoBindDevice", "{\"limit\":100000,\"filters\":{\"userId\":" + user + "}}")
                .andExpect(jsonPath("$.data[?(@.id == " + devices[0] + ")]", hasSize(0))).andExpect(jsonPath("$.data[?(@.id == " + devices[1] + ")]", hasSize(1)));
        // The first import grants device 1. The same file again is refused with 120084.
        assertThat(importGrant(alias, devices[1])).contains("\"code\":\"0\"");
        assertThat(importGrant(alias, devices[1])).contains("120084");
        // Both grants remain, with device 1 listed first.
        call("/guideDeviceRel/getUserRelList", "{\"userId\":" + user + "}").andExpect(jsonPath("$.data", hasSize(2)))
                .andExpect(jsonPath("$.data[0].guideDeviceId").value(devices[1])).andExpect(jsonPath("$.data[1].guideDeviceId").value(devices[0]));
    }
}
