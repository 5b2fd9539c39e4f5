/*
 * Drives the point rule, manual account work and scheduled job endpoints through MockMvc for one
 * company, and seeds and reads the tables they use through JdbcTemplate. Each instance draws its
 * own company id, and JUnit makes one instance per test method by default, so one test's rules,
 * members and accounts stay out of another test's queries. Rules go in through rule(), members
 * through member(), and balances come back through points(). Imports build a workbook in memory,
 * post it, and wait in task() for the background data task to end. The two jobs are called
 * directly once SystemContext holds the company.
 */
package com.calvatro.crm.account;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.service.account.UserAccountSettleManage;
import com.calvatro.crm.business.service.job.BirthDaySendPointJob;
import com.calvatro.crm.business.service.job.IntegralExpiredDeductionJob;
import com.calvatro.crm.business.util.AESUtil3;
import com.calvatro.crm.model.account.dto.SettleDTO;
import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.DataFormatter;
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

/**
 * Points and growth rules, their change log export, manual account work and its import, and the
 * birthday and point expiry jobs; each test in a company of its own.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class AccountJobsTest {

    // Header cells of the manual work sheet. importSheet writes them as row 0, and every data row
    // gives its values in this column order.
    private static final String[] HEADERS = {"作业类型", "积分数量", "业务系统", "渠道", "理由", "手机号"};

    @Autowired
    private MockMvc mvc;
    @Autowired
    private DataSource dataSource;
    @Autowired
    private BirthDaySendPointJob birthDaySendPointJob;
    @Autowired
    private IntegralExpiredDeductionJob integralExpiredDeductionJob;
    @Autowired
    private UserAccountSettleManage userAccountSettleManage;

    // Company of this test: 880,000,000 plus the nanoTime remainder below 100,000,000. A remainder
    // of 12,345 gives 880,012,345. Every request header and seeded row carries it.
    private final long company = 880_000_000L + System.nanoTime() % 100_000_000L;

    // Posts JSON as user 61 named tester of this company. The rule log export test later looks for
    // tester as the operator of a logged change.
    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).header("companyId", company).header("userId", "61").header("userName", "tester")
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private String answer(String path, String body) throws Exception {
        // Fails the test unless the reply code is the string 0, then returns the raw body for
        // JsonPath reads.
        return call(path, body).andExpect(jsonPath("$.code").value("0")).andReturn().getResponse().getContentAsString();
    }

    /** Adds a rule and enables it when asked; answers its id. */
    private long rule(String name, int type, int subType, int entityType, String sys, String param, boolean enable) throws Exception {
        answer("/api/rule/addRule", "{\"name\":\"" + name + "\",\"type\":" + type + ",\"subType\":" + subType + ",\"entityType\":" + entityType
                + ",\"channelCode\":\"110001\",\"mallSysCode\":\"" + sys + "\",\"paramJson\":" + param + "}");
        // Reads the new id as the first entry listRule gives for the system code. Callers build
        // that code from System.nanoTime(), so no earlier rule of this company already sits under
        // it.
        long id = ((Number) JsonPath.read(answer("/api/rule/listRule", "{\"mallSysCode\":\"" + sys + "\"}"), "$.data[0].id")).longValue();
        if (enable) {
            // Status 1 is what the enabled views filter on; listRulePage with status 1 counts only
            // rules switched on here.
            answer("/api/rule/updateRuleStatus", "{\"id\":" + id + ",\"status\":1}");
        }
        return id;
    }

    /** Seeds a member of the company (mobile stored encrypted) with its identity; answers its id. */
    private long member(String mobile, boolean available, String birthday) {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The mobile is stored as AESUtil3.encrypt gives it. The birthday may be null, and
        // is_available is 1 or 0.
        jdbc.update("INSERT INTO u_user (mobile, nickname, birthday, company_id, is_available) VALUES (?, ?, ?, ?, ?)",
                AESUtil3.encrypt(mobile), "m" + mobile, birthday, company, available ? 1 : 0);
        // The member's id is the company's largest u_user id. That is the row just added, because
        // a test inserts its members one after another.
        long id = jdbc.queryForObject("SELECT MAX(id) FROM u_user WHERE company_id = ?", Long.class, company);
        // Each call adds one more default level (growth 0, member type 1) for the company. The
        // identity row below takes the newest of them through MAX(id).
        jdbc.update("INSERT INTO uc_membership_level (level_name, growth_value, member_type, is_default, company_id) VALUES ('L', 0, 1, 1, ?)", company);
        jdbc.update("INSERT INTO u_user_identity (user_id, member_type_id, member_level_id, company_id)"
                + " SELECT ?, 1, MAX(id), ? FROM uc_membership_level WHERE company_id = ?", id, company, company);
        return id;
    }

    private BigDecimal points(long userId) {
        List<BigDecimal> balances = new JdbcTemplate(dataSource).queryForList(
                "SELECT balance_amount FROM user_account WHERE entity_id = ? AND type = 1 AND entity_type = 1", BigDecimal.class, userId);
        // Null rather than zero when the member has no point account row. Tests use null to show
        // that nothing was ever credited.
        return balances.isEmpty() ? null : balances.get(0);
    }

    private String task(String answer) throws Exception {
        // Takes the task id from the upload reply, then polls /dataTask/get every 100 ms, at most
        // 100 times (about 10 s), until the body shows status 2 or 3. The (?s) flag lets the match
        // span line breaks.
        long id = ((Number) JsonPath.read(answer, "$.data.id")).longValue();
        String task = "";
        // The loop runs at least once, since the empty start never matches. On timeout the last
        // body is returned, and the caller's assertions fail on it.
        for (int i = 0; i < 100 && !task.matches("(?s).*\"status\":[23].*"); i++) {
            Thread.sleep(100);
            task = mvc.perform(get("/dataTask/get?id=" + id).header("companyId", company)).andReturn().getResponse().getContentAsString();
        }
        return task;
    }

    private String importSheet(String[]... rows) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet();
            // r runs up to rows.length inclusive. Row 0 takes HEADERS and row r takes the data at
            // r - 1, so two data rows make a three-row sheet.
            for (int r = 0; r <= rows.length; r++) {
                Row row = sheet.createRow(r);
                String[] values = r == 0 ? HEADERS : rows[r - 1];
                for (int c = 0; c < values.length; c++) {
                    row.createCell(c).setCellValue(values[c]);
                }
            }
            book.write(out);
        }
        // Uploads the sheet under the part name file with only the company header. The reply names
        // the data task to wait on.
        String answer = mvc.perform(multipart("/userAccountManualWork/accountManualWorkImport")
                .file(new MockMultipartFile("file", "work.xlsx", null, out.toByteArray())).header("companyId", company))
                .andReturn().getResponse().getContentAsString();
        return task(answer);
    }

    private long workOrder(long userId) throws Exception {
        String list = answer("/userAccountManualWork/listPage", "{\"entityId\":" + userId + "}");
        // Requires exactly one work order for the member before taking its id.
        assertThat((Integer) JsonPath.read(list, "$.total")).isEqualTo(1);
        return ((Number) JsonPath.read(list, "$.data[0].id")).longValue();
    }

    @Test
    void rulesAreListedEnabledUpdatedAndMatched() throws Exception {
        // A fresh system code keeps this test's rules apart in every listing by code.
        String sys = "S" + System.nanoTime();
        long first = rule("birthday-a", 1, 10, 1, sys, "{\"value\":30}", false);
        rule("birthday-b", 1, 10, 1, sys + "B", "{\"value\":40}", false);
        // A page of one item with total 2 shows that listing by sys also counts the rule saved
        // under sys plus B.
        call("/api/rule/listRule", "{\"mallSysCode\":\"" + sys + "\",\"itemsPerPage\":1}")
                .andExpect(jsonPath("$.data", hasSize(1))).andExpect(jsonPath("$.total").value(2));
        answer("/api/rule/updateRuleStatus", "{\"id\":" + first + ",\"status\":1}");
        answer("/api/rule/updateRule", "{\"id\":" + first + ",\"paramJson\":{\"value\":35}}");
        // A values list holding -5 is refused with code 783011. The value 35 set just before
        // stays, as the read below shows.
        call("/api/rule/updateRule", "{\"id\":" + first + ",\"paramJson\":{\"values\":[\"-5\"]}}").andExpect(jsonPath("$.code").value("783011"));
        // The param comes back as the stored JSON text, not as an object.
        call("/api/rule/getPointRuleById", "{\"id\":" + first + "}").andExpect(jsonPath("$.data.param").value("{\"value\":35}"));
        // Only the first rule was enabled, so the status 1 page counts one.
        call("/api/rule/listRulePage", "{\"status\":1,\"mallSysCode\":\"" + sys + "\"}").andExpect(jsonPath("$.total").value(1));
        call("/api/rule/getActiveRule", "{\"mallSysCode\":\"" + sys + "\"}").andExpect(jsonPath("$.data.id").value(first));
        String birthday = "{\"type\":1,\"subType\":10,\"entityType\":1";
        // This lookup and the matches below are not scoped by system code. In the fresh company,
        // first is the only enabled birthday rule, so each of them finds it.
        call("/api/rule/getRuleByType", birthday + "}").andExpect(jsonPath("$.data.id").value(first));
        call("/pointRule/matchPointRule", birthday + "}").andExpect(jsonPath("$.data.point").value(35));
        // The soa route takes the same query wrapped in data and answers the same 35.
        call("/soa/RuleRemoteService/matchPointRule", "{\"data\":" + birthday + "}}").andExpect(jsonPath("$.data.point").value(35));
        call("/soa/RuleRemoteService/matchPointRuleBySysCode", "{\"data\":" + birthday + ",\"mallSysCode\":\"" + sys + "\"}}")
                .andExpect(jsonPath("$.data.point").value(35));
        // The rule under sys plus B was never enabled, and matching by that code reports
        // matchSuccess false.
        call("/soa/RuleRemoteService/matchPointRuleBySysCode", "{\"data\":" + birthday + ",\"mallSysCode\":\"" + sys + "B\"}}")
                .andExpect(jsonPath("$.data.matchSuccess").value(false));
    }

    @Test
    void aLikeRuleWithStepsIsAddedAndMatched() throws Exception {
        // Steps: 3 likes give 5 and 10 give 20. A count of 10 reaches the second step, so 20 is
        // expected.
        rule("like", 1, 12, 1, "K" + System.nanoTime(), "{\"values\":[{\"count\":3,\"value\":5},{\"count\":10,\"value\":20}]}", true);
        call("/pointRule/matchPointRule", "{\"type\":1,\"subType\":12,\"entityType\":1,\"param\":{\"likeCount\":10}}")
                .andExpect(jsonPath("$.data.point").value(20));
    }

    @Test
    void aMemberFeedbackRuleOfTodayGivesItsDecimalValue() throws Exception {
        // periodDay is set to today's day of the month, so the periodic value is due whatever day
        // the test runs. The match keeps the fraction 2.5.
        rule("feedback", 1, 9, 1, "F" + System.nanoTime(), "{\"mallSysCode\":[\"F\"],\"periodicOn\":true,\"periodType\":2,\"periodDay\":"
                + LocalDate.now().getDayOfMonth() + ",\"valueForPeriodic\":2.5}", true);
        call("/pointRule/matchPointRule", "{\"type\":1,\"subType\":9,\"entityType\":1,\"param\":{\"channelCode\":\"110001\",\"userId\":1}}")
                .andExpect(jsonPath("$.data.point").value(2.5));
    }

    @Test
    void aWeeklyMemberFeedbackRuleMatchesTodayWhereTheWeekStartsOnMonday() throws Exception {
        Locale locale = Locale.getDefault();
        // Switches the default locale to UK, whose weeks start on Monday. The finally block
        // restores it, because the default is JVM-wide and would leak into later tests.
        Locale.setDefault(Locale.UK);
        try {
            // getValue numbers Monday 1 through Sunday 7, so on a Sunday the rule is set to day 7.
            rule("weekly", 1, 9, 1, "W" + System.nanoTime(), "{\"mallSysCode\":[\"W\"],\"periodicOn\":true,\"periodType\":1,\"periodDay\":"
                    + LocalDate.now().getDayOfWeek().getValue() + ",\"valueForPeriodic\":3}", true);
            call("/pointRule/matchPointRule", "{\"type\":1,\"subType\":9,\"entityType\":1,\"param\":{\"channelCode\":\"110001\",\"userId\":1}}")
                    .andExpect(jsonPath("$.data.point").value(3));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void refusesAWrongRuleAndSavesABasicSettingOnceAChannel() throws Exception {
        // A negative value is refused with code 120087.
        call("/api/rule/addRule", "{\"name\":\"neg\",\"type\":1,\"subType\":10,\"entityType\":1,\"paramJson\":{\"value\":-1}}")
                .andExpect(jsonPath("$.code").value("120087"));
        // listRule with no system code answers 120000.
        call("/api/rule/listRule", "{}").andExpect(jsonPath("$.code").value("120000"));
        String channel = "C" + System.nanoTime();
        String setting = "{\"name\":\"basic\",\"type\":2,\"subType\":0,\"entityType\":2,\"channelCode\":\"" + channel + "\",\"mallSysCode\":\"" + channel + "\",\"paramJson\":";
        answer("/api/rule/saveBasicSetting", setting + "{\"ruleType\":1}}");
        // A second save for the same channel leaves one rule holding the second param, so it
        // replaces the first.
        answer("/api/rule/saveBasicSetting", setting + "{\"ruleType\":2}}");
        call("/api/rule/listRule", "{\"mallSysCode\":\"" + channel + "\"}").andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].param").value("{\"ruleType\":2}"));
        // A setting with only a name is refused with -1.
        call("/api/rule/saveBasicSetting", "{\"name\":\"basic\"}").andExpect(jsonPath("$.code").value("-1"));
    }

    @Test
    void theRuleLogExportHoldsTheLoggedRuleChanges() throws Exception {
        // The remainder keeps the digits after log- to at most nine.
        String name = "log-" + System.nanoTime() % 1_000_000_000L;
        long id = rule(name, 2, 0, 1, "L" + System.nanoTime(), "{\"ruleType\":1,\"value\":1,\"type\":\"day\"}", false);
        // This update is the logged change the export must hold.
        answer("/api/rule/updateRule", "{\"id\":" + id + ",\"paramJson\":{\"value\":2}}");
        // The export runs in the background. The loop polls the newest ruleLogExport event until
        // it has a download path, at most 100 times at 100 ms each.
        answer("/ruleLog/export", "{}");
        String list = "";
        for (int i = 0; i < 100 && !list.contains("downPath\":\""); i++) {
            Thread.sleep(100);
            list = mvc.perform(post("/osc/asyncexport/listAsyncEvent?taskType=ruleLogExport&limitStart=0&limitCount=1")
                    .header("companyId", company).header("userId", "61")).andReturn().getResponse().getContentAsString();
        }
        // Downloads the file from that path and flattens every cell, in sheet order, into one
        // string with each cell followed by |.
        byte[] file = mvc.perform(get((String) JsonPath.read(list, "$.listObj[0].downPath"))).andReturn().getResponse().getContentAsByteArray();
        StringBuilder rows = new StringBuilder();
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(file))) {
            book.getSheetAt(0).forEach(row -> row.forEach(cell -> rows.append(new DataFormatter().formatCellValue(cell)).append('|')));
        }
        // The first check matches the header cells. The second matches adjacent cells of one row:
        // the operator tester from the userName header, the rule name and the change kind.
        assertThat(rows.toString()).contains("操作人|规则名称|操作内容|操作时间").contains("tester|" + name + "|规则修改|");
    }

    @Test
    void anImportWithGoodAndBadRowsChangesTheAccountsAfterAudit() throws Exception {
        long first = member("13900000001", true, null);
        long second = member("13900000002", true, null);
        // The third member is unavailable, so a row for its mobile must fail.
        member("13900000003", false, null);
        // SYS_A is the business system code the sheet rows name.
        new JdbcTemplate(dataSource).update("INSERT INTO mall_sys (title, sys_code, company_id) VALUES ('A', 'SYS_A', ?)", company);
        String[] good = {"发放", "100", "SYS_A", "线上商城", "积分人工作业加积分", "13900000001"};
        // A change amount of 0 fails one row. listPage below then shows no order even for the good
        // row, so a file with a failing row adds none.
        assertThat(importSheet(good, new String[] {"发放", "0", "SYS_A", "线上商城", "积分人工作业加积分", "13900000002"}))
                .contains("\"failedCount\":1");
        call("/userAccountManualWork/listPage", "{\"entityId\":" + first + "}").andExpect(jsonPath("$.total").value(0));
        // Four rows: the good one, 50 for the second member, a mobile no member has, and the
        // unavailable member. The last two fail, so failedCount is 2.
        assertThat(importSheet(good,
                new String[] {"发放", "50", "SYS_A", "线下门店", "积分人工作业加积分", "13900000002"},
                new String[] {"发放", "20", "SYS_A", "线上商城", "积分人工作业加积分", "13900000009"},
                new String[] {"发放", "20", "SYS_A", "线上商城", "积分人工作业加积分", "13900000003"}))
                .contains("\"failedCount\":2");
        // Each member holds exactly one order from the second import. Auditing both with status 2
        // credits 100 and 50.
        answer("/userAccountManualWork/batchAudit", "{\"ids\":[" + workOrder(first) + "," + workOrder(second) + "],\"auditStatus\":2}");
        assertThat(points(first)).isEqualByComparingTo("100");
        assertThat(points(second)).isEqualByComparingTo("50");
    }

    @Test
    void anOrderWithoutDetailIsApprovedOnceItsPointsAreGiven() throws Exception {
        long user = member("13900000021", true, null);
        // This order has no processDetail and no uniqueIdentification. add answers the new ids as
        // a list, and the first is taken.
        long id = ((Number) JsonPath.read(answer("/userAccountManualWork/add", "{\"sysCode\":\"SYS_A\",\"changeAmount\":5,\"processType\":8,\"entityIdStr\":\""
                + user + "\"}"), "$.data[0]")).longValue();
        answer("/userAccountManualWork/batchAudit", "{\"ids\":[" + id + "],\"auditStatus\":2}");
        // After the audit the order reads back with status 2, and its 5 points reach the account.
        mvc.perform(get("/userAccountManualWork/get/" + id).header("companyId", company)).andExpect(jsonPath("$.data.auditStatus").value(2));
        assertThat(points(user)).isEqualByComparingTo("5");
    }

    @Test
    void workOrdersAreAddedUpdatedRejectedAndDeleted() throws Exception {
        long user = member("13900000011", true, null);
        // The order JSON is left open, so each call can add its own entity field and close it.
        String order = "{\"sysCode\":\"SYS_A\",\"changeAmount\":5,\"processType\":8,\"uniqueIdentification\":\"u" + System.nanoTime()
                + "\",\"processDetail\":{\"opeReason\":\"r\"}";
        long id = ((Number) JsonPath.read(answer("/userAccountManualWork/add", order + ",\"entityIdStr\":\"" + user + "\"}"), "$.data[0]")).longValue();
        // The update sends only the amount, and it reads back as 7.
        answer("/userAccountManualWork/update", "{\"id\":" + id + ",\"changeAmount\":7}");
        mvc.perform(get("/userAccountManualWork/get/" + id).header("companyId", company)).andExpect(jsonPath("$.data.changeAmount").value(7));
        // batchAdd puts in a second order for the same member. It stays after the first is
        // deleted, which makes listPage total 1 below.
        answer("/userAccountManualWork/batchAdd", "[" + order + ",\"entityId\":" + user + ",\"auditStatus\":1}]");
        // Status 3 with a message rejects the order. No point account is made, so points answers
        // null.
        answer("/userAccountManualWork/batchAudit", "{\"ids\":[" + id + "],\"auditStatus\":3,\"auditMessage\":\"no\"}");
        mvc.perform(get("/userAccountManualWork/get/" + id).header("companyId", company)).andExpect(jsonPath("$.data.auditStatus").value(3));
        assertThat(points(user)).isNull();
        // Auditing id -1 fails with code 120088.
        call("/userAccountManualWork/batchAudit", "{\"ids\":[-1],\"auditStatus\":2}").andExpect(jsonPath("$.code").value("120088"));
        answer("/userAccountManualWork/delete", "[" + id + "]");
        // A deleted order reads back with no data.
        mvc.perform(get("/userAccountManualWork/get/" + id).header("companyId", company)).andExpect(jsonPath("$.data").doesNotExist());
        call("/userAccountManualWork/listPage", "{\"entityId\":" + user + "}").andExpect(jsonPath("$.total").value(1));
    }

    @Test
    void theBirthdayJobGivesTheRulePointsOnceAYear() throws Exception {
        // born has today's birthday and other has tomorrow's, both 30 years back.
        long born = member("13900000021", true, LocalDate.now().minusYears(30).toString());
        long other = member("13900000022", true, LocalDate.now().minusYears(30).plusDays(1).toString());
        rule("birthday", 1, 10, 1, "B" + System.nanoTime(), "{\"value\":30}", true);
        // The job runs outside any request, so the company is set in SystemContext before it runs.
        SystemContext.setCompanyId(company);
        birthDaySendPointJob.execute("");
        // The job runs twice, and the account still holds 30 only once.
        birthDaySendPointJob.execute("");
        assertThat(points(born)).isEqualByComparingTo("30");
        assertThat(points(other)).isNull();
    }

    @Test
    void theExpiryJobDeductsThePointsNotRenewedSinceTheRuleStart() throws Exception {
        long stale = member("13900000031", true, null);
        long renewed = member("13900000032", true, null);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Only renewed gets an order point update time, stamped now.
        jdbc.update("UPDATE u_user_identity SET order_point_update_time = NOW() WHERE user_id = ?", renewed);
        for (long user : new long[] {stale, renewed}) {
            // Both members start with 80 points in their point account.
            jdbc.update("INSERT INTO user_account (entity_id, entity_type, type, sub_type, balance_amount, total_amount, company_id)"
                    + " VALUES (?, 1, 1, 0, 80, 80, ?)", user, company);
        }
        rule("expiry", 2, 0, 1, "E" + System.nanoTime(), "{\"ruleType\":1,\"value\":1,\"type\":\"day\"}", true);
        SystemContext.setCompanyId(company);
        // The job takes all 80 from stale and leaves renewed at 80.
        integralExpiredDeductionJob.execute("");
        assertThat(points(stale)).isEqualByComparingTo("0");
        assertThat(points(renewed)).isEqualByComparingTo("80");
    }

    @Test
    void theFixedDateExpiryLeavesThisYearsRestForTheNextYear() throws Exception {
        long user = member("13900000041", true, null);
        LocalDate today = LocalDate.now();
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The account holds 120 now.
        jdbc.update("INSERT INTO user_account (entity_id, entity_type, type, sub_type, balance_amount, total_amount, company_id)"
                + " VALUES (?, 1, 1, 0, 120, 120, ?)", user, company);
        // A settle row dated this day last year, with balance 100.
        jdbc.update("INSERT INTO user_account_settle (entity_id, entity_type, type, sub_type, rel_id, year, month, day, balance_amount, company_id)"
                + " VALUES (?, 1, 1, 0, -1, ?, ?, ?, 100, ?)", user, today.getYear() - 1, today.getMonthValue(), today.getDayOfMonth(), company);
        // Two flows: 50 of process type 1 thirty days ago, and 30 of process type 4 twenty days
        // ago.
        jdbc.update("INSERT INTO user_account_flow (entity_id, entity_type, type, sub_type, account_process_type, change_amount, company_id, create_time)"
                + " VALUES (?, 1, 1, 0, 1, 50, ?, ?), (?, 1, 1, 0, 4, 30, ?, ?)", user, company, Date.valueOf(today.minusDays(30)), user, company, Date.valueOf(today.minusDays(20)));
        String channel = "F" + System.nanoTime();
        // A basic setting with ruleType 2 whose value is today at 23:59:59, so the fixed expiry
        // falls today.
        answer("/api/rule/saveBasicSetting", "{\"name\":\"expiry\",\"type\":2,\"subType\":0,\"entityType\":1,\"status\":1,\"channelCode\":\"" + channel
                + "\",\"mallSysCode\":\"" + channel + "\",\"paramJson\":{\"ruleType\":2,\"value\":\"" + today + " 23:59:59\"}}");
        SystemContext.setCompanyId(company);
        integralExpiredDeductionJob.execute("");
        // After the job 50 of the 120 remain, the same amount the type 1 flow added within this
        // year.
        assertThat(points(user)).isEqualByComparingTo("50");
        // Settling one year ahead carries those 50 as the last settle.
        SettleDTO nextYear = userAccountSettleManage.processSettle(new SettleDTO(Date.valueOf(today.plusYears(1)), user, AccountTypeEnum.POINT));
        assertThat(nextYear.getLastSettle()).isEqualByComparingTo("50");
    }
}
