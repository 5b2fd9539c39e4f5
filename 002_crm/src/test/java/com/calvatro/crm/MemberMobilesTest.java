/*
 * Seeds members straight into u_user with the mobile already encoded by AESUtil, then checks
 * through the web routes and the birthday job that callers only ever see the plain number. Each
 * test draws its own id and mobile from the clock, so rows left by earlier runs do not collide.
 * Every request carries the same company header that the seeded rows use.
 */
package com.calvatro.crm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.service.job.BirthdayNotifyJob;
import com.calvatro.crm.business.util.crypto.AESUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** Members' mobiles are stored as AES cipher text; the jobs and routes take and give them plain. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class MemberMobilesTest {

    // Shared by the seeded rows, the request header and the job's context; the tests depend on all
    // three matching.
    private static final long COMPANY = 7101;

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private BirthdayNotifyJob birthdayNotifyJob;

    // Inserts an available, undeleted member whose birthday is today, plus an identity row in the
    // same company; the mobile column gets cipher text, the same encoding MobileTypeHandler
    // writes. The id is the clock's nanoseconds modulo one billion, e.g. 12345678901234 gives
    // 678901234.
    private long member(String mobile, String nickname) {
        long id = System.nanoTime() % 1_000_000_000L;
        jdbc.update("INSERT INTO u_user (id, mobile, nickname, birthday, company_id, is_deleted, is_available, create_time) "
                + "VALUES (?, ?, ?, CURDATE(), ?, 0, 1, NOW())", id, AESUtil.encrypt(mobile), nickname, COMPANY);
        jdbc.update("INSERT INTO u_user_identity (user_id, company_id, is_deleted, is_available, create_time) VALUES (?, ?, 0, 1, NOW())",
                id, COMPANY);
        return id;
    }

    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).header("companyId", String.valueOf(COMPANY)).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void listUserFindsAMemberByItsPlainMobile() throws Exception {
        // The suffix always lies between 100000000 and 199999999, so its length stays fixed
        // whatever the clock reads.
        String mobile = "139" + (System.nanoTime() % 100_000_000L + 100_000_000L);
        long id = member(mobile, "ann");
        // Filtering by the plain mobile must find exactly one member, this one, and the response
        // must show the mobile plain although the table holds cipher text.
        call("/userInfo/listUser", "{\"mobile\":\"" + mobile + "\",\"currentPage\":1,\"itemsPerPage\":10}")
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.data[0].userId").value(id))
                .andExpect(jsonPath("$.data[0].mobile").value(mobile));
        // The SOA member detail, reached through the same web layer, must give the mobile plain as
        // well.
        call("/soa/UserRemoteService/getMemberDetail", "{\"data\":{\"userId\":" + id + ",\"channelCode\":\"110001\"}}")
                .andExpect(jsonPath("$.data.mobile").value(mobile));
    }

    @Test
    void birthdayNotifyJobTextsThePlainMobileAndGreetsByItWithoutNickname(CapturedOutput output) throws Exception {
        String mobile = "137" + (System.nanoTime() % 100_000_000L + 100_000_000L);
        long id = member(mobile, null);
        // Puts the test company into this thread's context before running the job on the same
        // thread.
        SystemContext.setCompanyId(COMPANY);
        birthdayNotifyJob.execute("0");
        // With no nickname, the greeting's 用户名 value must be the plain mobile; the check reads the
        // job's printed output.
        assertThat(output.getOut()).contains("to member " + id + " mobile " + mobile + ": template BIRTHDAY_NOTIFY with {用户名=" + mobile + "}");
    }
}
