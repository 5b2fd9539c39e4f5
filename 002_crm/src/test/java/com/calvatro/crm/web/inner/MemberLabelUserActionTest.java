/*
 * Exercises the /memberLabelUser routes through MockMvc, against label and member rows that
 * JdbcTemplate inserts straight into member_label and u_user. The helpers seed a label and
 * members, and add binds a mobile to a label through the API and returns the new record id. Each
 * test then chains calls in a fixed order, because later checks read the state that earlier calls
 * left behind. Names and mobiles built from System.nanoTime keep one run's rows apart from
 * another's in the shared tables.
 */
package com.calvatro.crm.web.inner;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayOutputStream;

import javax.sql.DataSource;

import ody.soa.util.AESUtil3;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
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

/**
 * The label member routes of /memberLabelUser, on members and labels seeded by SQL.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class MemberLabelUserActionTest {

    // Sent as the companyId header and also pasted into the seed SQL, so the seeded rows and the
    // API calls belong to the same company.
    private static final String COMPANY = "6212";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private DataSource dataSource;

    // Every JSON post carries the same company, user and user-name headers, and callers chain
    // their own expectations on the returned ResultActions.
    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).header("companyId", COMPANY).header("userId", "62").header("userName", "tester")
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    // Builds an 11-digit mobile from "139" and the low eight decimal digits of nanoTime, zero
    // padded: for example, 1234567890123 % 100000000 = 67890123 gives 13967890123.
    private String mobile() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    // The mobile is stored encrypted with AESUtil3, and the lookup encrypts it again. The row is
    // found only when encrypt returns the same text for the same mobile, and MAX(id) picks the
    // newest row if the mobile is already present.
    private long seedUser(String mobile) {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("INSERT INTO u_user (mobile, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, " + COMPANY + ", 0, 1, NOW(), NOW())",
                AESUtil3.encrypt(mobile));
        return jdbc.queryForObject("SELECT MAX(id) FROM u_user WHERE mobile = ?", Long.class, AESUtil3.encrypt(mobile));
    }

    // Every seeded label has sys_channel_code 110001, which the list check in the first test
    // expects back.
    private long seedLabel(String name) {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("INSERT INTO member_label (label_name, sys_code, sys_channel_code, effect_unit, effect_time, spread_state, company_id, is_deleted, is_available, create_time, update_time)"
                + " VALUES (?, 'SYS_T', '110001', 1, 30, 1, " + COMPANY + ", 0, 1, NOW(), NOW())", name);
        return jdbc.queryForObject("SELECT MAX(id) FROM member_label WHERE label_name = ?", Long.class, name);
    }

    // The 2099 deadline keeps the membership in force. The id is read as a Number because JsonPath
    // may return an Integer or a Long.
    private long add(String mobile, long label) throws Exception {
        String answer = call("/memberLabelUser/add", "{\"mobile\":\"" + mobile + "\",\"memberLabelId\":" + label + ",\"labelState\":1,\"effectDeadline\":\"2099-01-01\"}")
                .andExpect(jsonPath("$.code").value("0")).andReturn().getResponse().getContentAsString();
        return ((Number) JsonPath.read(answer, "$.data.id")).longValue();
    }

    @Test
    void addsListsShowsEditsAndSwitchesLabelMembers() throws Exception {
        long label = seedLabel("label-" + System.nanoTime());
        String first = mobile();
        String second = mobile();
        long firstUser = seedUser(first);
        long secondUser = seedUser(second);
        // Both members are bound to one label, so listing by that label alone must give a total of
        // 2.
        long firstId = add(first, label);
        long secondId = add(second, label);

        call("/memberLabelUser/query/list", "{\"memberLabelId\":" + label + "}")
                .andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.data[0].labelName").exists())
                .andExpect(jsonPath("$.data[0].sysChannelCode").value("110001"));
        // Adding the second mobile to the filter narrows the list to that one member.
        call("/memberLabelUser/query/list", "{\"memberLabelId\":" + label + ",\"mobile\":\"" + second + "\"}")
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.data[0].userId").value(secondUser))
                .andExpect(jsonPath("$.data[0].mobile").value(second));
        call("/memberLabelUser/detail", "{\"id\":" + firstId + "}").andExpect(jsonPath("$.data.mobile").value(first));
        // Adding the same mobile to the same label a second time must be refused with code 132050.
        call("/memberLabelUser/add", "{\"mobile\":\"" + first + "\",\"memberLabelId\":" + label + ",\"labelState\":1,\"effectDeadline\":\"2099-01-01\"}")
                .andExpect(jsonPath("$.code").value("132050"));

        call("/memberLabelUser/getMemberByUserId", "{\"userId\":" + firstUser + "}").andExpect(jsonPath("$.code").value("0"));
        // Moving the deadline to 2000-01-01 makes the next getMemberByUserId answer with the
        // expired message instead of code 0.
        call("/memberLabelUser/edit", "{\"id\":" + firstId + ",\"mobile\":\"" + first + "\",\"memberLabelId\":" + label + ",\"labelState\":1,\"effectDeadline\":\"2000-01-01\"}")
                .andExpect(jsonPath("$.code").value("0"));
        call("/memberLabelUser/getMemberByUserId", "{\"userId\":" + firstUser + "}").andExpect(jsonPath("$.message").value("该内购会员已过期"));
        // The second member's deadline is still in 2099, so the closed message that follows comes
        // from labelState 0 and not from expiry.
        call("/memberLabelUser/enableOrDisable", "{\"id\":" + secondId + ",\"labelState\":0}").andExpect(jsonPath("$.code").value("0"));
        call("/memberLabelUser/getMemberByUserId", "{\"userId\":" + secondUser + "}").andExpect(jsonPath("$.message").value("该内购会员已被关停"));
    }

    @Test
    void importsTheTemplatesSheetAndReportsBadRows() throws Exception {
        String name = "label-imp-" + System.nanoTime();
        long label = seedLabel(name);
        String good = mobile();
        XSSFWorkbook book = new XSSFWorkbook();
        XSSFSheet sheet = book.createSheet();
        // Row 0 is the header. Row 1 holds a valid mobile with the label name, and row 2 holds a
        // seven-digit number that the import must count as failed.
        String[][] rows = {{"手机号", "内购会员身份名称"}, {good, name}, {"1390000", name}};
        for (int r = 0; r < rows.length; r++) {
            XSSFRow row = sheet.createRow(r);
            row.createCell(0).setCellValue(rows[r][0]);
            row.createCell(1).setCellValue(rows[r][1]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);

        String answer = mvc.perform(multipart("/memberLabelUser/import").file(new MockMultipartFile("file", "members.xlsx", null, out.toByteArray()))
                .header("companyId", COMPANY).header("userId", "62")).andReturn().getResponse().getContentAsString();
        // The import answers with the id of the data task that processes the file in the
        // background.
        long task = ((Number) JsonPath.read(answer, "$.data")).longValue();
        String state = "";
        // Polls up to 100 times at 100 ms, about ten seconds in all, until status 2 or 3 shows up.
        // On timeout the loop ends quietly and the check below fails.
        for (int i = 0; i < 100 && !state.contains("\"status\":3") && !state.contains("\"status\":2"); i++) {
            Thread.sleep(100);
            state = mvc.perform(get("/dataTask/get?id=" + task).header("companyId", COMPANY)).andReturn().getResponse().getContentAsString();
        }
        mvc.perform(get("/dataTask/get?id=" + task).header("companyId", COMPANY))
                .andExpect(jsonPath("$.data.status").value(3)).andExpect(jsonPath("$.data.failedCount").value(1));
        // Only the valid row became a label member, so the list holds one record.
        call("/memberLabelUser/query/list", "{\"memberLabelId\":" + label + "}").andExpect(jsonPath("$.total").value(1));
    }
}
