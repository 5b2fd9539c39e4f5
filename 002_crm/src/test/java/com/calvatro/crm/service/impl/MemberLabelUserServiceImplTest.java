/*
 * Exercises the member-label SOA endpoints end to end against the running application and its
 * database. Rows are seeded by SQL through the injected DataSource, then each endpoint is called
 * through MockMvc with the company header and a JSON body wrapped as {"data": ...}. The first test
 * binds a seeded label of channel 110001 to a seeded user and checks that service 11000101 finds
 * it while service 11000201 and an unknown code do not; it then registers a second member by
 * mobile and queries labels for both users. The second test checks the refusal for a label whose
 * channel has no service.
 */
package com.calvatro.crm.service.impl;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.sql.DataSource;

import ody.soa.util.AESUtil3;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * SOA MemberLabelUserService over the channel list of the settings (channel 110001 with service
 * 11000101, channel 110002 with service 11000201).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class MemberLabelUserServiceImplTest {

    // Sent as the companyId header and also spliced into every seeded row, so seeded data and
    // requests belong to one company.
    private static final String COMPANY = "6213";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private DataSource dataSource;

    // The data argument is inserted verbatim as raw JSON, so it must be a valid JSON value; for
    // example {"userId":5} is posted as {"data":{"userId":5}}.
    private ResultActions soa(String method, String data) throws Exception {
        return mvc.perform(post("/soa/MemberLabelUserService/" + method).header("companyId", COMPANY)
                .contentType(MediaType.APPLICATION_JSON).content("{\"data\":" + data + "}"));
    }

    // Builds an 11-digit mobile from "138" and the last eight digits of System.nanoTime(),
    // zero-padded; nanoTime 1234567890123 gives 67890123 and so "13867890123".
    private String mobile() {
        return "138" + String.format("%08d", System.nanoTime() % 100000000);
    }

    // Runs an insert with one bound parameter, then takes the new row's id as the largest id whose
    // column equals that same value, which works only while that value is distinctive enough that
    // the newest match is the row just inserted.
    private long seed(String sql, Object value, String table, String column) {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update(sql, value);
        return jdbc.queryForObject("SELECT MAX(id) FROM " + table + " WHERE " + column + " = ?", Long.class, value);
    }

    // Seeds an available, undeleted label of COMPANY; sysCode is bound and used again to find the
    // id, while sysChannelCode is spliced into the SQL text.
    private long seedLabel(String sysCode, String sysChannelCode) {
        return seed("INSERT INTO member_label (label_name, sys_code, sys_channel_code, effect_unit, effect_time, spread_state, company_id, is_deleted, is_available, create_time, update_time)"
                + " VALUES ('label', ?, '" + sysChannelCode + "', 1, 30, 1, " + COMPANY + ", 0, 1, NOW(), NOW())", sysCode, "member_label", "sys_code");
    }

    @Test
    void channelPathsFindTheLabelsOfTheServicesChannel() throws Exception {
        // The nanoTime suffix keeps sys_code distinct between runs, so seed finds this label and
        // the sysCode assertions below match it alone.
        String sysCode = "SYS" + System.nanoTime();
        long label = seedLabel(sysCode, "110001");
        // The mobile is stored encrypted with AESUtil3, and seed looks the row up by the same
        // encrypted value.
        long user = seed("INSERT INTO u_user (mobile, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, " + COMPANY + ", 0, 1, NOW(), NOW())",
                AESUtil3.encrypt(mobile()), "u_user", "mobile");
        soa("add", "{\"userId\":" + user + ",\"memberLabelId\":" + label + ",\"labeType\":1}").andExpect(jsonPath("$.code").value("0"));

        // Service 11000101 belongs to channel 110001, the label's channel, so the bound label
        // comes back; service 11000201 belongs to another channel and answers the service's error
        // message, and an unmapped code fails with flag false.
        soa("getDetailById", "{\"userId\":" + user + ",\"labeType\":1,\"channelCode\":\"11000101\"}").andExpect(jsonPath("$.data[0].id").value(label));
        soa("getDetailById", "{\"userId\":" + user + ",\"labeType\":1,\"channelCode\":\"11000201\"}").andExpect(jsonPath("$.errorMessage").value("该用户非内购会员"));
        soa("getDetailById", "{\"userId\":" + user + ",\"labeType\":1,\"channelCode\":\"99999999\"}").andExpect(jsonPath("$.flag").value(false));
        soa("refresh", "{\"userId\":" + user + ",\"channelCode\":\"11000101\"}").andExpect(jsonPath("$.data.effectDeadline").exists());
        soa("getMemberUserGetDetailById", "{\"userId\":" + user + ",\"labeType\":1,\"channelCode\":\"11000101\"}").andExpect(jsonPath("$.data.memberLabelId").value(label));
        // getMemberLabelDetail takes the label id as Base64 of its decimal text; for example id 42
        // is sent as "NDI=".
        String id = Base64.getEncoder().encodeToString(String.valueOf(label).getBytes(StandardCharsets.UTF_8));
        soa("getMemberLabelDetail", "{\"memberLabelId\":\"" + id + "\"}").andExpect(jsonPath("$.data.sysCode").value(sysCode));

        // Registering a fresh mobile against the label creates a user whose id is read from the
        // answer, so the batch query can include it.
        String answer = soa("registOrRefreshMember", "{\"mobile\":\"" + mobile() + "\",\"memberLabelId\":" + label + "}")
                .andExpect(jsonPath("$.data.labelState").value(1)).andReturn().getResponse().getContentAsString();
        long registered = ((Number) JsonPath.read(answer, "$.data.userId")).longValue();
        // The id is cast to int because JsonPath reads small JSON numbers as Integer, and hasItem
        // compares with equals.
        soa("queryMemberLabel", "{\"channelServiceCodes\":[\"11000101\"]}").andExpect(jsonPath("$.data[*].id", hasItem((int) label)));
        // Entries are checked in the order the userIds were sent: the seeded user first, the
        // registered one second.
        soa("queryUsersMemberLabel", "{\"userIds\":[" + user + "," + registered + "],\"channelServiceCodes\":[\"11000101\"]}")
                .andExpect(jsonPath("$.data[0].memberLabels[0].sysCode").value(sysCode))
                .andExpect(jsonPath("$.data[1].memberLabels[0].labelName").value("label"))
                .andExpect(jsonPath("$.data[1].memberLabels[0].sysChannelCode").value("110001"));
        // Under the other channel's service the user still gets an entry, with an empty label
        // list.
        soa("queryUsersMemberLabel", "{\"userIds\":[" + user + "],\"channelServiceCodes\":[\"11000201\"]}").andExpect(jsonPath("$.data[0].memberLabels.length()").value(0));
    }

    @Test
    void registOrRefreshRefusesALabelWhoseChannelHasNoService() throws Exception {
        // Channel 119999 has no service in the settings list, so registration is refused with the
        // channel-data error message.
        long label = seedLabel("SYS" + System.nanoTime(), "119999");
        soa("registOrRefreshMember", "{\"mobile\":\"" + mobile() + "\",\"memberLabelId\":" + label + "}")
                .andExpect(jsonPath("$.errorMessage").value("内购身份数据异常，请检查内购身份对应的渠道数据。"));
    }
}
