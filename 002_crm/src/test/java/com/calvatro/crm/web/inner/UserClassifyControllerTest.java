/*
 * Drives the user-classify HTTP routes through MockMvc against a full application context, with
 * the companyId header choosing the company on every request. The call helper posts JSON as
 * company 77, and add builds on it to create a classify, check that code is "0" and return the new
 * id taken from data. The tests walk a classify through add, list, page, update, get and delete.
 * They also check that operator headers are stamped on create and update, that another company
 * reads nothing, that a missing name or id is refused with code -1, and that a classify still
 * referenced by a user group survives a delete.
 */
package com.calvatro.crm.web.inner;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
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
 * A fixed port means a real server is started. The same annotation values appear on the other test
 * classes here, so Spring's test context cache can reuse one context; a class with different
 * values would start a second context that wants the same ports.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class UserClassifyControllerTest {

    @Autowired
    private MockMvc mvc;

    // Sends no userId or userName headers, so requests made through this helper carry no operator.
    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).header("companyId", "77").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private long add(String name) throws Exception {
        String answer = call("/userClassify/add", "{\"classifyName\":\"" + name + "\"}")
                .andExpect(jsonPath("$.code").value("0")).andReturn().getResponse().getContentAsString();
        // JsonPath returns Integer or Long depending on the size of the value, so the result is
        // read through Number.
        return ((Number) JsonPath.read(answer, "$.data")).longValue();
    }

    @Test
    void addsListsPagesGetsUpdatesAndDeletes() throws Exception {
        // The nanoTime suffix keeps names distinct between runs, because the rows added here are
        // not removed afterwards.
        long first = add("classify-a-" + System.nanoTime());
        long second = add("classify-b-" + System.nanoTime());
        // The id filter takes an array, and both new ids match, so the list holds 2 rows.
        call("/userClassify/list", "{\"filters\":{\"id\":[" + first + "," + second + "]}}").andExpect(jsonPath("$.data", hasSize(2)));
        // With page 1 and limit 1 the page holds one row, while total still counts both matches,
        // giving 2.
        call("/userClassify/listPage", "{\"page\":1,\"limit\":1,\"filters\":{\"id\":[" + first + "," + second + "]}}")
                .andExpect(jsonPath("$.data", hasSize(1))).andExpect(jsonPath("$.total").value(2));
        call("/userClassify/update", "{\"id\":" + first + ",\"classifyName\":\"renamed\"}").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(get("/userClassify/get/" + first).header("companyId", "77")).andExpect(jsonPath("$.data.classifyName").value("renamed"));
        // Delete takes a bare JSON array of ids rather than an object.
        call("/userClassify/delete", "[" + second + "]").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(get("/userClassify/get/" + second).header("companyId", "77")).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void stampsTheOperatorAndKeepsReadsToTheCompany() throws Exception {
        // The userId and userName headers name the operator that add records as the creator.
        String answer = mvc.perform(post("/userClassify/add").header("companyId", "77").header("userId", "41").header("userName", "ann")
                .contentType(MediaType.APPLICATION_JSON).content("{\"classifyName\":\"stamped\"}")).andReturn().getResponse().getContentAsString();
        long id = ((Number) JsonPath.read(answer, "$.data")).longValue();
        // The response is not asserted here; the get below checks what the update stamped.
        mvc.perform(post("/userClassify/update").header("companyId", "77").header("userId", "42").header("userName", "bob")
                .contentType(MediaType.APPLICATION_JSON).content("{\"id\":" + id + ",\"classifyName\":\"restamped\"}"));
        // The creator stamp from add survives the update, and only the updater name changes to the
        // second operator.
        mvc.perform(get("/userClassify/get/" + id).header("companyId", "77")).andExpect(jsonPath("$.data.createUserid").value(41))
                .andExpect(jsonPath("$.data.createUsername").value("ann")).andExpect(jsonPath("$.data.updateUsername").value("bob"));
        // Company 79 cannot read a row that was created under company 77.
        mvc.perform(get("/userClassify/get/" + id).header("companyId", "79")).andExpect(jsonPath("$.data").doesNotExist());
        // Here the id filter is a single number instead of an array, and the other company's page
        // still totals 0.
        mvc.perform(post("/userClassify/listPage").header("companyId", "79").contentType(MediaType.APPLICATION_JSON)
                .content("{\"page\":1,\"limit\":5,\"filters\":{\"id\":" + id + "}}")).andExpect(jsonPath("$.total").value(0));
    }

    @Test
    void refusesAnAddWithoutNameAndAnUpdateWithoutId() throws Exception {
        call("/userClassify/add", "{}").andExpect(jsonPath("$.code").value("-1"));
        call("/userClassify/update", "{\"classifyName\":\"x\"}").andExpect(jsonPath("$.code").value("-1"));
    }

    @Test
    void refusesToDeleteAClassifyStillUsedByAGroup() throws Exception {
        long classify = add("classify-used-" + System.nanoTime());
        // A user group that points at the classify through userClassifyId is what blocks the
        // delete below.
        call("/userGroup/add", "{\"groupName\":\"g\",\"userClassifyId\":" + classify + "}").andExpect(jsonPath("$.code").value("0"));
        call("/userClassify/delete", "[" + classify + "]").andExpect(jsonPath("$.code").value("120055"));
        // After the refused delete, the classify can still be read by its id.
        mvc.perform(get("/userClassify/get/" + classify).header("companyId", "77")).andExpect(jsonPath("$.data.id").value(classify));
    }
}
