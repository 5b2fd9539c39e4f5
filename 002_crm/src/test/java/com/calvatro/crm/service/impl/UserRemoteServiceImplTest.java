/*
 * Exercises the user remote SOA endpoints against the running application, seeding member types,
 * levels, users, identities and per-channel rows through JDBC and reading back their generated
 * ids. Requests go through soa as company 2915, except in the last test, which posts directly with
 * its own company header. One test checks that an anonymous channel lookup with two settings for
 * the same channel returns the first one. Another seeds a member whose channel rows carry silver
 * on 11000101 and gold on 11000201 and checks that each endpoint answers the level of the channel
 * asked for. The last seeds users of a fresh company, one with a typed channel row and one whose
 * channel row has a null type, and checks both still get their details.
 */
package com.calvatro.crm.service.impl;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.sql.PreparedStatement;
import java.sql.Statement;

import javax.sql.DataSource;

import ody.soa.util.AESUtil3;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * SOA UserRemoteService on a member seeded by SQL in the default company with two channels, on
 * members of another company, and on anonymous users' channel settings.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class UserRemoteServiceImplTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private DataSource dataSource;

    // Posts {"data": data} to /soa/UserRemoteService/{method} as company 2915, the company that
    // type, level and the seeding SQL write.
    private ResultActions soa(String method, String data) throws Exception {
        return mvc.perform(post("/soa/UserRemoteService/" + method).header("companyId", "2915")
                .contentType(MediaType.APPLICATION_JSON).content("{\"data\":" + data + "}"));
    }

    private long insert(String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        new JdbcTemplate(dataSource).update(c -> {
            PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, key);
        return key.getKey().longValue();
    }

    // Inserts an available member type with type 1 in company 2915 and returns its id.
    private long type(String name) {
        return insert("INSERT INTO member_type (name, type, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, 1, 2915, 0, 1, NOW(), NOW())", name);
    }

    // Inserts an available level with growth value 0 in company 2915 and returns its id.
    private long level(String name) {
        return insert("INSERT INTO uc_membership_level (level_name, growth_value, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, 0, 2915, 0, 1, NOW(), NOW())", name);
    }

    @Test
    void anAnonymousUserGetsTheFirstSettingOfItsChannels() throws Exception {
        // A channel code unique to this run, so only the two settings inserted below match it.
        String channel = "T" + System.nanoTime();
        long type = type("anonymous");
        long first = level("first");
        long second = level("second");
        String row = "INSERT INTO u_anonymous_user_institution (channel_code, member_type_id, member_level_id, company_id, is_deleted, is_available, create_time, update_time)"
                + " VALUES (?, ?, ?, 2915, 0, 1, NOW(), NOW())";
        // The setting with level first is inserted before the one with second, so it has the lower
        // id; the lookup is expected to answer it, not the later row.
        insert(row, channel, type, first);
        insert(row, channel, type, second);
        soa("getChannelUserDetail", "{\"channelCode\":\"" + channel + "\"}")
                .andExpect(jsonPath("$.data.memberLevelInfo.id").value(first)).andExpect(jsonPath("$.data.memberTypeInfo.name").value("anonymous"));
    }

    @Test
    void aMembersDetailsByChannel() throws Exception {
        // Mobile from "137" and eight digits of the clock; it is stored encrypted with AESUtil3
        // and getDetail is expected to answer it in plain text.
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000);
        // The nanoTime suffix keeps the type name distinct between runs.
        long type = type("member-" + System.nanoTime());
        long silver = level("silver");
        long gold = level("gold");
        long user = insert("INSERT INTO u_user (mobile, nickname, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, 'nick', 2915, 0, 1, NOW(), NOW())",
                AESUtil3.encrypt(mobile));
        // The identity holds silver, so getUserType answers this type and listUser by silver finds
        // this user.
        insert("INSERT INTO u_user_identity (user_id, member_type_id, member_level_id, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, ?, ?, 2915, 0, 1, NOW(), NOW())",
                user, type, silver);
        String channel = "INSERT INTO u_user_channel (user_id, sys_code, channel_code, member_type_id, member_level_id, company_id, is_deleted, is_available, create_time, update_time)"
                + " VALUES (?, ?, ?, ?, ?, 2915, 0, 1, NOW(), NOW())";
        // Two channel rows of the same user differ only in code and level, so each channel lookup
        // below shows whether the channel code picks its row.
        insert(channel, user, "SYS_A", "11000101", type, silver);
        insert(channel, user, "SYS_B", "11000201", type, gold);

        soa("getDetail", "{\"userId\":" + user + "}").andExpect(jsonPath("$.data.mobile").value(mobile));
        soa("listDetail", "{\"userIdList\":[" + user + "]}").andExpect(jsonPath("$.data[0].nickname").value("nick"));
        soa("getUserType", "{\"userId\":" + user + "}").andExpect(jsonPath("$.data.memberTypeId").value(type));
        // The silver level is created by this test and held only by this user, so page 1 of 10 has
        // total 1 with this user first.
        soa("listUser", "{\"memberLevelIdList\":[" + silver + "],\"currentPage\":1,\"itemsPerPage\":10}")
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.listObj[0].userId").value(user));
        // getServiceChannelUserDetail answers a list and getChannelUserDetail a single object;
        // both ask for 11000201 and so get gold, while getMallSysUserDetail asks for 11000101 and
        // gets silver.
        soa("getServiceChannelUserDetail", "{\"userId\":" + user + ",\"channelCode\":\"11000201\"}")
                .andExpect(jsonPath("$.data[0].memberLevelInfo.id").value(gold));
        soa("getChannelUserDetail", "{\"userId\":" + user + ",\"channelCode\":\"11000201\"}").andExpect(jsonPath("$.data.memberLevelInfo.id").value(gold));
        soa("getMallSysUserDetail", "{\"userId\":" + user + ",\"channelCode\":\"11000101\"}").andExpect(jsonPath("$.data.memberLevelInfo.id").value(silver));
    }

    @Test
    void membersOfAnotherCompanyWithAndWithoutATypedChannelGetTheirDetails() throws Exception {
        // A company id from the clock, for example nanoTime ending in 123456 gives 3,123,456, so
        // the rows below share their company with little or no earlier data.
        long company = 3_000_000L + System.nanoTime() % 1_000_000L;
        // These users have no mobile; the nickname alone tells them apart in the answers.
        String user = "INSERT INTO u_user (nickname, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, ?, 0, 1, NOW(), NOW())";
        long typed = insert(user, "typed", company);
        long untyped = insert(user, "untyped", company);
        String channel = "INSERT INTO u_user_channel (user_id, channel_code, member_type_id, company_id, is_deleted, is_available, create_time, update_time)"
                + " VALUES (?, '11000101', ?, ?, 0, 1, NOW(), NOW())";
        // The type is created by type() under company 2915, while the channel row that refers to
        // it belongs to the fresh company.
        insert(channel, typed, type("typed-" + company), company);
        // The untyped user's channel row binds null as member_type_id, which must not drop that
        // user from the answers.
        insert(channel, untyped, null, company);
        // contains checks both nicknames in the order of userIdList, so neither user may be
        // missing or reordered.
        mvc.perform(post("/soa/UserRemoteService/listDetail").header("companyId", company).contentType(MediaType.APPLICATION_JSON)
                .content("{\"data\":{\"userIdList\":[" + typed + "," + untyped + "]}}"))
                .andExpect(jsonPath("$.data[*].nickname").value(contains("typed", "untyped")));
        // getDetail of the untyped user alone must still answer its nickname.
        mvc.perform(post("/soa/UserRemoteService/getDetail").header("companyId", company).contentType(MediaType.APPLICATION_JSON)
                .content("{\"data\":{\"userId\":" + untyped + "}}")).andExpect(jsonPath("$.data.nickname").value("untyped"));
    }
}
