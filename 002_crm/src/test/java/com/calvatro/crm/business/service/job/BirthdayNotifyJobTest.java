package com.calvatro.crm.business.service.job;

import static org.assertj.core.api.Assertions.assertThat;

import com.calvatro.architecture.caddy.SystemContext;

import javax.sql.DataSource;

import ody.soa.util.AESUtil3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * birthdayNotifyJob sends its SMS (the stand-in logs it) to the plain mobile of each member whose
 * birthday is the given number of days ahead, greeting a member without nickname by mobile.
 */
@SpringBootTest(properties = "xxl.job.executor.port=9997")
@ExtendWith(OutputCaptureExtension.class)
class BirthdayNotifyJobTest {

    @Autowired
    private BirthdayNotifyJob job;

    @Autowired
    private DataSource dataSource;

    @Test
    void greetsMembersWhoseBirthdayIsDue(CapturedOutput output) throws Exception {
        String mobile = "135" + String.format("%08d", System.nanoTime() % 100000000);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("INSERT INTO u_user (mobile, birthday, company_id, is_deleted, is_available, create_time, update_time)"
                + " VALUES (?, CURDATE() + INTERVAL 2 DAY - INTERVAL 30 YEAR, 6214, 0, 1, NOW(), NOW())", AESUtil3.encrypt(mobile));
        SystemContext.setCompanyId(6214L);
        try {
            job.execute("2");
        } finally {
            SystemContext.clean();
        }
        assertThat(output).contains("mobile " + mobile + ": template").contains("用户名=" + mobile);
    }
}
