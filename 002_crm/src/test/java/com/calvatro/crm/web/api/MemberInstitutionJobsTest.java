/*
 * Calls the member type, level and institution endpoints for company 8841 through MockMvc, and
 * checks replies and, through JdbcTemplate, table rows. Every test shares that company, so names
 * and codes carry a per-instance nanoTime tag. That tag keeps one test's rows, and rows of earlier
 * runs, out of another test's lookups. addType and saveInstitution supply the ids the tests link
 * together, and rows no endpoint makes are inserted by SQL.
 */
package com.calvatro.crm.web.api;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calvatro.weixin.mp.core.WechatApi;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Member types, levels and institutions: types numbered after the base type, the level rows of a
 * mall system, the institutions of a channel, the visitor scope.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class MemberInstitutionJobsTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    // Digits only, so the level queries can also send it bare as a JSON number.
    private final String tag = String.valueOf(System.nanoTime());

    private ResultActions call(String path, String body) throws Exception {
        // Sends only the company header, with no user.
        return mvc.perform(post(path).header("companyId", "8841").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private String answer(String path, String body) throws Exception {
        return call(path, body).andExpect(jsonPath("$.code").value("0")).andReturn().getResponse().getContentAsString();
    }

    /** Adds a member type; its id and type. */
    private long[] addType(String name) throws Exception {
        String answer = answer("/api/memberType/addMemberType", "{\"name\":\"" + name + "\",\"code\":\"" + name + "\"}");
        // data.type is a number the service assigns, distinct from the row id. Levels and level
        // filters are keyed on it.
        return new long[] {((Number) JsonPath.read(answer, "$.data.id")).longValue(), ((Number) JsonPath.read(answer, "$.data.type")).longValue()};
    }

    /** Saves an institution of the member type linked to the codes (refType 1 mall systems, 2 channels); its id. */
    private long saveInstitution(int refType, String code, long memberTypeId) throws Exception {
        // The title carries the tag and refType, so a query by title finds this one institution.
        String title = "mi-" + tag + "-" + refType;
        // Member type ids go as strings in the list, and defaultType goes as a number.
        answer("/api/memberInstitution/saveMemberInstitution", "{\"title\":\"" + title + "\",\"refType\":" + refType
                + ",\"refCode\":[\"" + code + "\"],\"memberType\":[\"" + memberTypeId + "\"],\"defaultType\":" + memberTypeId + "}");
        return ((Number) JsonPath.read(answer("/api/memberInstitution/queryInstitution", "{\"title\":\"" + title + "\"}"), "$.data.list[0].id")).longValue();
    }

    @Test
    void newTypesTakeTheNextTypeWithAnOrdinaryLevel() throws Exception {
        long[] first = addType("t-a-" + tag);
        long[] second = addType("t-b-" + tag);
        // A type added right after another takes the next number.
        assertThat(second[1]).isEqualTo(first[1] + 1);
        // The new type has a level at growth 0 with the name the test expects.
        assertThat(jdbc.queryForObject("SELECT level_name FROM uc_membership_level WHERE member_type = ? AND growth_value = 0 AND company_id = 8841",
                String.class, second[1])).isEqualTo("普通会员");
        // Reusing the first type's code is refused with -1.
        call("/api/memberType/addMemberType", "{\"name\":\"t-c-" + tag + "\",\"code\":\"t-a-" + tag + "\"}").andExpect(jsonPath("$.code").value("-1"));
    }

    @Test
    void theLevelsOfAMallSystemCarryTheirColumns() throws Exception {
        long[] type = addType("t-l-" + tag);
        saveInstitution(1, tag, type[0]);
        // The body is a JSON array holding the tag as a number.
        call("/api/memberInstitution/queryMemberLevel", "[" + tag + "]")
                .andExpect(jsonPath("$.data[0].ucMemberLevelDTOList[0].levelName").value("普通会员"))
                .andExpect(jsonPath("$.data[0].ucMemberLevelDTOList[0].memberTypeName").value("t-l-" + tag));
        // The tag alone is the whole body.
        call("/api/memberInstitution/queryMemberLevelBySysCode", tag)
                .andExpect(jsonPath("$.data[0].memberTypeId").value(type[0])).andExpect(jsonPath("$.data[0].growthValue").value(0));
        call("/ucMembershipLevel/getUcMembershipLevelList", "{\"filters\":{\"memberType\":" + type[1] + "}}")
                .andExpect(jsonPath("$.data[0].levelName").value("普通会员"));
        // Filtering by the system code gives a numeric level id and the type number of the linked
        // type.
        call("/ucMembershipLevel/getUcMembershipLevelListBySysCode", "{\"filters\":{\"sysCode\":\"" + tag + "\"}}")
                .andExpect(jsonPath("$.data[0].levelId").isNumber()).andExpect(jsonPath("$.data[0].type").value(type[1]));
    }

    @Test
    void theInstitutionsOfAChannelAreFoundByChannelAndByChannelService() throws Exception {
        // A mall system and a channel linked to it, inserted directly.
        jdbc.update("INSERT INTO mall_sys (title, sys_code, company_id) VALUES ('m', ?, 8841)", "m" + tag);
        jdbc.update("INSERT INTO mall_sys_relevance_channel (channel_code, mall_sys_code, company_id) VALUES (?, ?, 8841)", "c" + tag, "m" + tag);
        long[] type = addType("t-c-" + tag);
        long institution = saveInstitution(2, "c" + tag, type[0]);
        // a channel is held by one institution only: the channel of service 11000201 joins this one by SQL
        jdbc.update("INSERT INTO mall_sys_relevance_member_institution (member_institution_id, ref_type, ref_code, company_id) VALUES (?, 2, '110002', 8841)", institution);
        // A user id below 1,000,000,000 taken from nanoTime, given the new type by a channel row.
        long user = System.nanoTime() % 1_000_000_000L;
        jdbc.update("INSERT INTO u_user_channel (user_id, member_type_id, company_id) VALUES (?, ?, 8841)", user, type[0]);
        String soa = "/soa/MemberTypeRemoteService/";
        call(soa + "queryMemberInstitution", "{\"data\":{\"sysChannelCodes\":[\"c" + tag + "\"]}}")
                .andExpect(jsonPath("$.data[0].memberTypeId").value(type[0]));
        // Other institutions in the shared company may also match this service code, so only
        // membership is checked. The id is cast to int because JsonPath reads small numbers as
        // Integer, which a Long would not equal.
        call(soa + "queryMemberInstitution", "{\"data\":{\"channelServiceCodes\":[\"11000201\"]}}")
                .andExpect(jsonPath("$.data[*].memberTypeId", hasItem((int) type[0])));
        call(soa + "queryUsersMemberInstitution", "{\"data\":{\"userIds\":[" + user + "],\"sysChannelCodes\":[\"c" + tag + "\"]}}")
                .andExpect(jsonPath("$.data[0].members[0].memberTypeId").value(type[0]));
        // An unknown channel answers an empty list, not an error.
        call(soa + "queryMemberInstitution", "{\"data\":{\"sysChannelCodes\":[\"no-" + tag + "\"]}}").andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void theVisitorScopeIsReadBack() throws Exception {
        long id = saveInstitution(1, "v" + tag, addType("t-v-" + tag)[0]);
        answer("/api/memberInstitution/updateVisitorScope", "{\"memberInstitutionId\":" + id + ",\"applyVisitor\":1}");
        // The form reads back the applyVisitor value just saved.
        call("/api/memberInstitution/getMemberInstitutionForm", "{\"memberInstitutionId\":" + id + "}").andExpect(jsonPath("$.data.applyVisitor").value(1));
        // Without applyVisitor the update is refused with -1.
        call("/api/memberInstitution/updateVisitorScope", "{\"memberInstitutionId\":" + id + "}").andExpect(jsonPath("$.code").value("-1"));
    }

    @Test
    void theGrowthTestRouteGivesNoGrowthUnlessASettingTurnsItOn() throws Exception {
        // Expects code -1 for an order of 100 on channel 110001.
        call("/api/memberInstitution/Wtest", "{\"userId\":1,\"orderAmount\":100,\"orderCode\":\"w" + tag + "\",\"sysSource\":\"110001\"}")
                .andExpect(jsonPath("$.code").value("-1"));
    }

    @Test
    void aTypeSyncedToWechatGetsACardOfThePageSetting() throws Exception {
        long id = addType("t-w-" + tag)[0];
        // With asyncWechat true, the update creates a card whose id is stored on member_type.
        answer("/api/memberType/updateMemberType", "{\"memberTypeId\":" + id + ",\"name\":\"t-w-" + tag + "\",\"code\":\"t-w-" + tag
                + "\",\"asyncWechat\":true,\"enabledShoppingMall\":true,\"enabledUserCenter\":true,\"wechatCardTitle\":\"card\"}");
        // The card fetched by that stored id has custom cells following the two enabled flags and
        // the title that was sent.
        String card = WechatApi.getCard(jdbc.queryForObject("SELECT wechat_card_id FROM member_type WHERE id = ?", String.class, id));
        assertThat(card).contains("\"customCell1Name\":\"商城\"").contains("\"customCell2Name\":\"会员中心\"").contains("\"title\":\"card\"");
        // A second update with a new code and title saves both to the row and to the card read
        // back by the same stored id.
        answer("/api/memberType/updateMemberType", "{\"memberTypeId\":" + id + ",\"name\":\"t-w-" + tag + "\",\"code\":\"t-w2-" + tag
                + "\",\"asyncWechat\":true,\"enabledShoppingMall\":true,\"enabledUserCenter\":true,\"wechatCardTitle\":\"card v2\"}");
        assertThat(jdbc.queryForObject("SELECT code FROM member_type WHERE id = ?", String.class, id)).isEqualTo("t-w2-" + tag);
        card = WechatApi.getCard(jdbc.queryForObject("SELECT wechat_card_id FROM member_type WHERE id = ?", String.class, id));
        assertThat(card).contains("\"brandName\":\"会员中心\"").contains("\"title\":\"card v2\"");
    }

    @Test
    void theMallLinksOfTheRecordRoutesAreTakenAndShown() throws Exception {
        long[] type = addType("t-r-" + tag);
        // memberInstitutionId is read through toString, so it works whether the reply gives a
        // number or a string.
        String id = JsonPath.read(answer("/api/memberInstitution/initMemberInstitution", "{\"title\":\"r-" + tag + "\",\"mallSysCode\":[{\"sysCode\":\"r"
                + tag + "\"},{\"sysCode\":\"s" + tag + "\"}],\"memberType\":[{\"id\":" + type[0] + ",\"type\":" + type[1] + "}],\"defaultType\":" + type[1] + "}"),
                "$.data.memberInstitutionId").toString();
        // r plus tag is now held by this institution, so checking it answers 783004.
        call("/api/memberInstitution/checkMallSysInstitutionOccupy", "{\"refType\":1,\"refCode\":[\"r" + tag + "\"]}").andExpect(jsonPath("$.code").value("783004"));
        call("/api/memberInstitution/getMemberInstitutionForm", "{\"memberInstitutionId\":" + id + "}").andExpect(jsonPath("$.data.refType").value(1))
                .andExpect(jsonPath("$.data.refCode", hasItem("s" + tag)));
        // a reedit that fails once the old links are removed (a code too long to store) keeps them
        call("/api/memberInstitution/reeditMemberInstitution", "{\"memberInstitutionId\":" + id + ",\"title\":\"r-" + tag + "\",\"mallSysCode\":[{\"sysCode\":\""
                + "x".repeat(80) + "\"}],\"memberType\":[{\"id\":" + type[0] + ",\"type\":" + type[1] + "}],\"defaultType\":" + type[1] + "}").andExpect(jsonPath("$.code").value("-1"));
        // The form still lists s plus tag after the failed reedit.
        call("/api/memberInstitution/getMemberInstitutionForm", "{\"memberInstitutionId\":" + id + "}").andExpect(jsonPath("$.data.refCode", hasItem("s" + tag)));
    }
}
