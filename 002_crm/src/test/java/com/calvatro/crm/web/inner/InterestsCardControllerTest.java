/*
 * Covers interests cards through the inner routes and through the InterestRemoteService SOA calls.
 * Before each test, seed builds data for a company of its own: three interest groups, a card added
 * through the route with two of those groups, a level, a user with an identity and a channel row
 * on 110001, three interests, a link of the third group to the card, and the user holding the
 * card. Tests then read, update, delete and export against this data. call sends the company and
 * the current user field as headers, so calls made before the user is seeded carry userId 0.
 */
package com.calvatro.crm.web.inner;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calvatro.crm.business.util.crypto.AESUtil;
import com.jayway.jsonpath.JsonPath;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Interests cards: the cards with their groups and open interests, the cards members hold, their
 * export, and the interests remote service that reads a member's level and cards.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class InterestsCardControllerTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    /** A company of this run only. */
    private final String company = String.valueOf(900_000_000L + ThreadLocalRandom.current().nextLong(100_000_000L));
    // Id of the card added in seed.
    private long card;
    private long user;
    // Id of the coupons group, kept so a test can reduce the card to this group.
    private long coupons;

    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).header("companyId", company).header("userId", String.valueOf(user))
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    // Prepares the statement with RETURN_GENERATED_KEYS, binds args from JDBC index 1 and returns
    // the generated id of the inserted row.
    private long insert(String sql, Object... args) {
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        jdbc.update(c -> {
            PreparedStatement statement = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return statement;
        }, key);
        return key.getKey().longValue();
    }

    @BeforeEach
    void seed() throws Exception {
        long discounts = insert("INSERT INTO interests_group (name, company_id) VALUES ('discounts', ?)", company);
        coupons = insert("INSERT INTO interests_group (name, company_id) VALUES ('coupons', ?)", company);
        long ofLevel = insert("INSERT INTO interests_group (name, company_id) VALUES ('of a level', ?)", company);
        // The card gets number IC plus the company, receive type 1, front display with sort 5, and
        // the discounts and coupons groups; the route does not return its id, so it is looked up
        // by that number.
        call("/interestsCard/addInterestsCard", "{\"no\":\"IC" + company + "\",\"name\":\"gold" + company + "\",\"receiveType\":1,\"isFrontShow\":1,"
                + "\"frontShowSort\":5,\"interestsGroupList\":[{\"id\":" + discounts + "},{\"id\":" + coupons + "}]}").andExpect(jsonPath("$.code").value("0"));
        card = jdbc.queryForObject("SELECT id FROM interests_card WHERE no = ?", Long.class, "IC" + company);
        long level = insert("INSERT INTO uc_membership_level (level_name, company_id) VALUES ('V1', ?)", company);
        // The user's mobile is stored encrypted with AESUtil, while user_interests_card below
        // keeps it in plain text.
        user = insert("INSERT INTO u_user (mobile, nickname, company_id) VALUES (?, 'holder', ?)", AESUtil.encrypt("13900000009"), company);
        jdbc.update("INSERT INTO u_user_identity (user_id, member_type_id, member_level_id, company_id) VALUES (?, 1, ?, ?)", user, level, company);
        jdbc.update("INSERT INTO u_user_channel (user_id, sys_code, channel_code, member_level_id, company_id) VALUES (?, 'crm', '110001', ?, ?)", user, level, company);
        // Discounts gets an open interest with param '8' and a closed one with param '5'; coupons
        // gets an open type 3 interest whose param lists coupon 31.
        jdbc.update("INSERT INTO interests (group_id, type, param, status, company_id) VALUES (?, 1, '8', 1, ?), (?, 1, '5', 0, ?), (?, 3, ?, 1, ?)",
                discounts, company, discounts, company, coupons, "[{\"id\":31,\"couponThemeIdStr\":\"T31\",\"num\":1}]", company);
        // Links the third group to the card as entity type 1 in interests_group_rel.
        jdbc.update("INSERT INTO interests_group_rel (interests_group_id, entity_id, entity_type, company_id) VALUES (?, ?, 1, ?)", ofLevel, card, company);
        jdbc.update("INSERT INTO user_interests_card (user_id, card_id, mobile, bind_time, bind_channel, company_id) VALUES (?, ?, '13900000009', NOW(), '110001', ?)",
                user, card, company);
    }

    @Test
    void aCardKeepsItsFrontShowAndListsItsGroupsWithTheirOpenInterests() throws Exception {
        // Updating only the sort leaves isFrontShow at 1 and changes the sort to 3.
        call("/interestsCard/updateInterestsCard", "{\"id\":" + card + ",\"frontShowSort\":3}").andExpect(jsonPath("$.code").value("0"));
        call("/interestsCard/getInterestsCardList", "{\"page\":1,\"limit\":10,\"filters\":{\"name\":\"gold" + company + "\"}}")
                .andExpect(jsonPath("$.data[0].isFrontShow").value(1)).andExpect(jsonPath("$.data[0].frontShowSort").value(3));
        // Groups come in the order they were given, and the first group lists only its open
        // interest, param '8', not the closed '5'.
        call("/interestsCard/getInterestsCardInterestsList", "[{\"id\":" + card + "}]")
                .andExpect(jsonPath("$.data[0].interestsGroupList[*].name", contains("discounts", "coupons")))
                .andExpect(jsonPath("$.data[0].interestsGroupList[0].interestsList[*].param", contains("8")));
        call("/interestsCard/getInterestsCardInterestsListJ", "{\"ids\":[" + card + "]}")
                .andExpect(jsonPath("$.data[0].interestsGroupList[1].interestsList[0].type").value(3));
        // An unknown card id answers code 120009.
        call("/interestsCard/getInterestsCardInterestsList", "[{\"id\":-1}]").andExpect(jsonPath("$.code").value("120009"));
        call("/interestsCard/getInterestsCardNo", "").andExpect(jsonPath("$.data", startsWith("IC")));
        call("/interestsCard/getSendCardUrl", "").andExpect(jsonPath("$.data", startsWith("http")));
        // The held card cannot be deleted and answers 120008, while a new card that nobody holds
        // is deleted and no longer listed.
        call("/interestsCard/deleteInterestsCard", "{\"id\":" + card + "}").andExpect(jsonPath("$.code").value("120008"));
        call("/interestsCard/addInterestsCard", "{\"no\":\"IF" + company + "\",\"name\":\"free" + company + "\",\"receiveType\":1}");
        long free = jdbc.queryForObject("SELECT id FROM interests_card WHERE no = ?", Long.class, "IF" + company);
        call("/interestsCard/deleteInterestsCard", "{\"id\":" + free + "}").andExpect(jsonPath("$.code").value("0"));
        call("/interestsCard/getInterestsCardList", "{\"page\":1,\"limit\":10,\"filters\":{\"name\":\"free" + company + "\"}}").andExpect(jsonPath("$.total").value(0));
    }

    @Test
    void anUpdatedCardsGroupsReplaceItsOldOnes() throws Exception {
        String price = "{\"data\":[{\"userId\":" + user + ",\"price\":100}]}";
        // With the open discount of param '8', a price of 100 answers a discount price of 80.0.
        call("/soa/InterestRemoteService/getUserPrice", price).andExpect(jsonPath("$.data[0].discountPrice").value(80.0));
        // The update replaces the card's groups with coupons alone, so no discount applies and the
        // discount price is absent.
        call("/interestsCard/updateInterestsCard", "{\"id\":" + card + ",\"name\":\"coupons only\",\"interestsGroupList\":[{\"id\":" + coupons + "}]}")
                .andExpect(jsonPath("$.code").value("0"));
        call("/interestsCard/getInterestsCardInterestsList", "[{\"id\":" + card + "}]").andExpect(jsonPath("$.data[0].interestsGroupList[*].name", contains("coupons")));
        call("/soa/InterestRemoteService/getUserPrice", price).andExpect(jsonPath("$.data[0].discountPrice").doesNotExist());
    }

    @Test
    void theCardsMembersHoldAreListedNamedAndExported() throws Exception {
        // The expected strings are the labels shown for receive type 1 and for channel 110001.
        call("/userInterestsCard/getUserInterestsCardList", "{\"page\":1,\"limit\":10,\"filters\":{\"cardId\":" + card + "}}")
                .andExpect(jsonPath("$.data[0].receiveTypeStr").value("免费领取")).andExpect(jsonPath("$.data[0].bindChannelStr").value("线上商城"));
        // The seeded user holds exactly one card in this company.
        call("/userInterestsCard/getUserInterestsCardNum", "").andExpect(jsonPath("$.data").value(1));
        call("/userInterestsCard/getUserCardMobile", "{\"userId\":" + user + ",\"no\":\"IC" + company + "\"}").andExpect(jsonPath("$.data").value("13900000009"));
        // The export creates a data task; its id is polled up to 100 times at 100 ms until the
        // answer shows status 2, then the task is expected to count one row.
        String answer = call("/userInterestsCard/export", "{\"filters\":{\"no\":\"IC" + company + "\"}}").andReturn().getResponse().getContentAsString();
        Object task = JsonPath.read(answer, "$.data.id");
        for (int i = 0; i < 100 && !call("/dataTask/get?id=" + task, "").andReturn().getResponse().getContentAsString().contains("\"status\":2"); i++) {
            Thread.sleep(100);
        }
        mvc.perform(get("/dataTask/get?id=" + task).header("companyId", company)).andExpect(jsonPath("$.data.totalCount").value(1));
    }

    @Test
    void theRemoteServiceAnswersFromTheMembersCards() throws Exception {
        // Coupon 31 is in the card's coupon interest, so the user may receive it; coupon 32 is not
        // and the int variant answers 0; without a coupon id the call fails with flag false.
        call("/soa/InterestRemoteService/getUserReceiveAuthority", "{\"data\":{\"userId\":" + user + ",\"couponId\":\"31\"}}").andExpect(jsonPath("$.data").value(true));
        call("/soa/InterestRemoteService/getUserReceiveAuthorityInt", "{\"data\":{\"userId\":" + user + ",\"couponId\":\"32\"}}").andExpect(jsonPath("$.data").value(0));
        call("/soa/InterestRemoteService/getUserReceiveAuthority", "{\"data\":{\"userId\":" + user + "}}").andExpect(jsonPath("$.flag").value(false));
        call("/soa/InterestRemoteService/getUserPrice", "{\"data\":[{\"userId\":" + user + ",\"price\":100}]}").andExpect(jsonPath("$.data[0].discountPrice").value(80.0));
    }
}
