/*
 * Checks that rule, member-institution and member-type routes confine reads and writes to the
 * company named in the companyId header, using two fresh company ids on one database. Each test
 * writes matching data under both companies, then calls as one company and asserts that only that
 * company's rows are seen or changed. call posts JSON with the header; answer also asserts a "0"
 * code and returns the body; id reads a numeric JSON path as a long.
 */
package com.calvatro.crm.infra;

import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Two companies on one database: the reads and writes of rules, member institutions and member
 * types that the callers make without naming a company keep to the request's company.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class CompanyScopeTest {

    @Autowired
    private MockMvc mvc;

    // 870,000,000 plus at most 99,999,999 stays within int; e.g. a remainder of 12345 gives
    // 870012345, and second is 870012346.
    private final int first = 870_000_000 + (int) (System.nanoTime() % 100_000_000L);
    private final int second = first + 1;
    // Makes system codes, channel codes and titles unique per run.
    private final String tag = String.valueOf(System.nanoTime());

    private ResultActions call(int company, String path, String body) throws Exception {
        return mvc.perform(post(path).header("companyId", company).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private String answer(int company, String path, String body) throws Exception {
        return call(company, path, body).andExpect(jsonPath("$.code").value("0")).andReturn().getResponse().getContentAsString();
    }

    // JsonPath may return Integer or Long, so the value goes through Number.
    private long id(String answer, String path) {
        return ((Number) JsonPath.read(answer, path)).longValue();
    }

    @Test
    void aCompanysRulesAreNeitherReadNorChangedByAnother() throws Exception {
        String sys = "MS" + tag;
        String basic = "{\"name\":\"basic\",\"type\":2,\"subType\":0,\"entityType\":1,\"channelCode\":\"B" + tag + "\",\"mallSysCode\":\"B" + tag + "\",\"paramJson\":";
        long[] rules = new long[2];
        int[] companies = {first, second};
        for (int i = 0; i < 2; i++) {
            // Same system code in both companies; the sign rule's value is 5 for first and 6 for
            // second.
            answer(companies[i], "/api/rule/addRule", "{\"name\":\"sign\",\"type\":1,\"subType\":2,\"entityType\":1,\"mallSysCode\":\"" + sys
                    + "\",\"paramJson\":{\"type\":1,\"value\":" + (i + 5) + "}}");
            // data[0] is taken as the rule just added, the only one under this run's code in this
            // company.
            rules[i] = id(answer(companies[i], "/api/rule/listRule", "{\"mallSysCode\":\"" + sys + "\"}"), "$.data[0].id");
            answer(companies[i], "/api/rule/updateRuleStatus", "{\"id\":" + rules[i] + ",\"status\":1}");
            // The basic setting under the same channel code gets ruleType 1 for first and 2 for
            // second.
            answer(companies[i], "/api/rule/saveBasicSetting", basic + "{\"ruleType\":" + (i + 1) + "}}");
        }
        // second tries to switch off first's rule; the call answers "0", yet first's active rule
        // is still rules[0].
        answer(second, "/api/rule/updateRuleStatus", "{\"id\":" + rules[0] + ",\"status\":0}");
        call(first, "/api/rule/getActiveRule", "{\"mallSysCode\":\"" + sys + "\"}").andExpect(jsonPath("$.data.id").value(rules[0]));
        call(second, "/api/rule/listRule", "{\"mallSysCode\":\"" + sys + "\"}").andExpect(jsonPath("$.data[*].id", hasSize(1)))
                .andExpect(jsonPath("$.data[0].id").value(rules[1]));
        // first still reads ruleType 1 although second saved ruleType 2 under the same code.
        call(first, "/api/rule/listRule", "{\"mallSysCode\":\"B" + tag + "\"}").andExpect(jsonPath("$.data[0].param").value("{\"ruleType\":1}"));
        // The point match for first yields 5, its own rule's value, not second's 6.
        call(first, "/soa/RuleRemoteService/matchPointRuleBySysCode", "{\"data\":{\"type\":1,\"subType\":2,\"entityType\":1,\"mallSysCode\":\"" + sys + "\"}}")
                .andExpect(jsonPath("$.data.point").value(5));
    }

    @Test
    void aCompanysInstitutionsAndTypesAreNotReadByAnother() throws Exception {
        String title = "inst-" + tag;
        long[] types = new long[2];
        int[] companies = {first, second};
        for (int i = 0; i < 2; i++) {
            // Each company gets its own member type and an institution with the same title and
            // refCode.
            types[i] = id(answer(companies[i], "/api/memberType/addMemberType", "{\"name\":\"t" + i + tag + "\",\"code\":\"t" + i + tag + "\"}"), "$.data.id");
            answer(companies[i], "/api/memberInstitution/saveMemberInstitution", "{\"title\":\"" + title + "\",\"refType\":1,\"refCode\":[\"" + tag
                    + "\"],\"memberType\":[\"" + types[i] + "\"],\"defaultType\":" + types[i] + "}");
        }
        // second sees one institution with this title, and it is its own.
        call(second, "/api/memberInstitution/queryInstitution", "{\"title\":\"" + title + "\"}").andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.list[0].companyId").value(second));
        // The SOA query by system code returns only second's member type.
        call(second, "/soa/MemberTypeRemoteService/queryMemberInstitution", "{\"data\":{\"sysCodes\":[\"" + tag + "\"]}}")
                .andExpect(jsonPath("$.data[*].memberTypeId", hasSize(1))).andExpect(jsonPath("$.data[0].memberTypeId").value(types[1]));
        answer(second, "/api/memberType/addMemberType", "{\"name\":\"u" + tag + "\",\"code\":\"u" + tag + "\"}");
        // Every unlinked type returned to second carries second's company id.
        call(second, "/api/memberType/queryUnlinkedMemberType", "{}").andExpect(jsonPath("$.data[*].companyId", everyItem(is(second))));
    }
}
