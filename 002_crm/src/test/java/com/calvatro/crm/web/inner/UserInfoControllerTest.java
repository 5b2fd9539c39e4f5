/*
 * Drives the /userInfo routes, a member level adjustment confirmed through a batch audit, and an
 * official-account subscribe event, all in company 2915. Rows are seeded with SQL through the
 * DataSource, and the insert helper returns each row's generated key so later rows and requests
 * can refer to it. Mobiles are encrypted with AESUtil3 before they are stored. Values drawn from
 * nanoTime keep the type names, codes and mobiles of separate runs apart.
 */
package com.calvatro.crm.web.inner;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;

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
 * The /userInfo routes on members seeded by SQL in the default company (getDetail and listDetail
 * read that company only).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class UserInfoControllerTest {

    @Autowired
    private MockMvc mvc;

    // Each use wraps this in a new JdbcTemplate, which also lets insert read generated keys.
    @Autowired
    private DataSource dataSource;

    // Prefixes the /userInfo/ path and sends company 2915.
    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post("/userInfo/" + path).header("companyId", "2915").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    // Binds the arguments to 1-based placeholders and asks for generated keys. getKey expects
    // exactly one key, so multi-row inserts below go through plain update calls instead.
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

    @Test
    void listsAndShowsMembers() throws Exception {
        // Gives an 11-digit mobile: nanoTime mod 10^8, zero-padded to eight digits, after "136".
        // For example, a remainder of 12345678 gives 13612345678.
        String mobile = "136" + String.format("%08d", System.nanoTime() % 100000000);
        long type = insert("INSERT INTO member_type (name, type, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, 1, 2915, 0, 1, NOW(), NOW())",
                "type-" + System.nanoTime());
        long level = insert("INSERT INTO uc_membership_level (level_name, growth_value, company_id, is_deleted, is_available, create_time, update_time) VALUES ('lv', 0, 2915, 0, 1, NOW(), NOW())");
        long user = insert("INSERT INTO u_user (mobile, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, 2915, 0, 1, NOW(), NOW())", AESUtil3.encrypt(mobile));
        // Appending "0" gives the second member a different mobile; this member gets an identity
        // but no channel row.
        long other = insert("INSERT INTO u_user (mobile, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, 2915, 0, 1, NOW(), NOW())", AESUtil3.encrypt(mobile + "0"));
        String identity = "INSERT INTO u_user_identity (user_id, member_type_id, member_level_id, company_id, is_deleted, is_available, create_time, update_time) VALUES (?, ?, ?, 2915, 0, 1, NOW(), NOW())";
        insert(identity, user, type, level);
        insert(identity, other, type, level);
        insert("INSERT INTO u_user_channel (user_id, sys_code, channel_code, member_type_id, member_level_id, company_id, is_deleted, is_available, create_time, update_time)"
                + " VALUES (?, 'SYS_A', '11000101', ?, ?, 2915, 0, 1, NOW(), NOW())", user, type, level);

        // Both identities carry the new level, so the total is 2.
        call("listUser", "{\"memberLevelIdList\":[" + level + "]}").andExpect(jsonPath("$.total").value(2));
        call("getUserType", "{\"userId\":" + user + "}").andExpect(jsonPath("$.data.memberTypeId").value(type));
        call("getUserlevel", "{\"userId\":" + user + "}").andExpect(jsonPath("$.data.memberLevelId").value(level));
        // The mobile comes back masked: the first three digits, four stars, then everything from
        // index 7. For example, 13612345678 becomes 136****5678.
        call("getDetail", "{\"userId\":" + user + "}").andExpect(jsonPath("$.data.mobile").value(mobile.substring(0, 3) + "****" + mobile.substring(7)));
        call("listDetail", "{\"userIdList\":[" + user + "]}").andExpect(jsonPath("$.data[0].memberTypeInfo.id").value(type));
        // Asking for both members at once gives code 120121 instead of data.
        call("listDetail", "{\"userIdList\":[" + user + "," + other + "]}").andExpect(jsonPath("$.code").value("120121"));
        // A body without userId gives code 120000.
        call("getDetail", "{}").andExpect(jsonPath("$.code").value("120000"));
    }

    @Test
    void anAuditedLevelAdjustmentMovesTheLevelInEveryChannel() throws Exception {
        // The number serves both as the member type's number and, with the "adj" prefix, as the
        // mall system code from which the two channel codes are built.
        int typeNo = 100_000 + (int) (System.nanoTime() % 800_000);
        String code = "adj" + typeNo;
        long type = insert("INSERT INTO member_type (name, type, company_id) VALUES (?, ?, 2915)", code, typeNo);
        // The levels are bound by member_type to the type number, not to the type row's id. Base
        // needs growth 0 and gold needs 1000.
        long base = insert("INSERT INTO uc_membership_level (level_name, growth_value, member_type, company_id) VALUES ('base', 0, ?, 2915)", typeNo);
        long gold = insert("INSERT INTO uc_membership_level (level_name, growth_value, member_type, company_id) VALUES ('gold', 1000, ?, 2915)", typeNo);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Relates two channels, code+"a" and code+"b", to the mall system code.
        jdbc.update("INSERT INTO mall_sys_relevance_channel (channel_code, mall_sys_code, company_id) VALUES (?, ?, 2915), (?, ?, 2915)", code + "a", code, code + "b", code);
        long[] users = new long[2];
        for (int i = 0; i < 2; i++) {
            // Each member gets mobile 1370000000i, identity and channel rows at base level in both
            // channels, and an account of type 2, sub type 1 whose balance and total are 320 +
            // 1000·i, which gives 320 and 1320.
            users[i] = insert("INSERT INTO u_user (mobile, company_id) VALUES (?, 2915)", AESUtil3.encrypt("1370000000" + i));
            insert("INSERT INTO u_user_identity (user_id, member_type_id, member_level_id, company_id) VALUES (?, ?, ?, 2915)", users[i], type, base);
            jdbc.update("INSERT INTO u_user_channel (user_id, channel_id, member_type_id, member_level_id, company_id) VALUES (?, ?, ?, ?, 2915), (?, ?, ?, ?, 2915)",
                    users[i], code + "a", type, base, users[i], code + "b", type, base);
            insert("INSERT INTO user_account (entity_id, entity_type, type, sub_type, balance_amount, total_amount, company_id) VALUES (?, 1, 2, 1, ?, ?, 2915)",
                    users[i], 320 + 1000 * i, 320 + 1000 * i);
        }
        // The adjustment alone does not move the channels. It leaves manual work orders that are
        // found by entity_id and then audited.
        call("adjustMemberLevel", "{\"idList\":[" + users[0] + "," + users[1] + "],\"memberLevel\":" + gold + "}").andExpect(jsonPath("$.code").value("0"));
        List<Long> orders = jdbc.queryForList("SELECT id FROM user_account_manual_work WHERE entity_id IN (?, ?)", Long.class, users[0], users[1]);
        // List.toString renders the ids as "[a, b]", which is a valid JSON array. auditStatus 2
        // approves the orders.
        mvc.perform(post("/userAccountManualWork/batchAudit").header("companyId", "2915").contentType(MediaType.APPLICATION_JSON)
                .content("{\"ids\":" + orders + ",\"auditStatus\":2}")).andExpect(jsonPath("$.code").value("0"));
        // Two members times two channels gives 4 channel rows, and all of them must now be at
        // gold.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM u_user_channel WHERE member_level_id = ? AND user_id IN (?, ?)", Integer.class, gold, users[0], users[1]))
                .isEqualTo(4);
    }

    @Test
    void anOfficialAccountSubscribeWritesTheFollowersSubscription() throws Exception {
        long user = insert("INSERT INTO u_user (mobile, company_id) VALUES (?, 2915)", AESUtil3.encrypt("13700000009"));
        insert("INSERT INTO u_user_identity (user_id, company_id) VALUES (?, 2915)", user);
        // FromUserName is "o" followed by the user id, which keeps it distinct between runs.
        // Afterwards the identity must have subscribe 1 and a subscribe time.
        mvc.perform(post("/wechatEvent/official").header("companyId", "2915").contentType(MediaType.APPLICATION_JSON)
                .content("{\"Event\":\"subscribe\",\"FromUserName\":\"o" + user + "\",\"userId\":" + user + "}")).andExpect(jsonPath("$.code").value("0"));
        assertThat(new JdbcTemplate(dataSource).queryForObject("SELECT COUNT(*) FROM u_user_identity WHERE user_id = ? AND subscribe = 1 AND subscribe_time IS NOT NULL",
                Integer.class, user)).isEqualTo(1);
    }
}
