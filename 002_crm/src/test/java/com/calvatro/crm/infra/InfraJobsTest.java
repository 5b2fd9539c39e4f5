/*
 * Runs the platform routes and services the program joins through the running server. It covers
 * import task add, update, get, list and delete; the async export list, scoped by user; a data
 * task export that is polled, listed and downloaded; the xxl-job executor reached over its RPC
 * port; and the SOA dispatcher's answer for an unknown interface. call posts JSON as company 78
 * and user 31.
 */
package com.calvatro.crm.infra;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The platform jobs the program joins: import tasks, the async export list, the data task list and
 * download, the job executor, the SOA export.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class InfraJobsTest {

    @Autowired
    private MockMvc mvc;

    private ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post(path).header("companyId", "78").header("userId", "31")
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void importTaskRoutesAnswerFromTheTable() throws Exception {
        // The add answers the new task's id in $.data.
        String answer = call("/importTask/add", "{\"type\":1,\"platformType\":1,\"status\":1,\"content\":\"{}\"}")
                .andReturn().getResponse().getContentAsString();
        long id = ((Number) JsonPath.read(answer, "$.data")).longValue();
        call("/importTask/update", "{\"id\":" + id + ",\"type\":1,\"platformType\":1,\"status\":3}").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(get("/importTask/get/" + id).header("companyId", "78")).andExpect(jsonPath("$.data.status").value(3));
        // The listing adds a statusStr label for status 3.
        call("/importTask/listPage", "{\"page\":1,\"limit\":10,\"filters\":{\"id\":" + id + "}}").andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].statusStr").value("处理成功"));
        // An add with only a type answers -1.
        call("/importTask/add", "{\"type\":1}").andExpect(jsonPath("$.code").value("-1"));
        // Delete takes a JSON array of ids; the get after it finds no data.
        call("/importTask/delete", "[" + id + "]").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(get("/importTask/get/" + id).header("companyId", "78")).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void anExportIsListedAsTheOperatorsAsyncTask() throws Exception {
        // The export registers an async task of type ruleLogExport for user 31.
        call("/ruleLog/export", "{}").andExpect(jsonPath("$.code").value("0"));
        // Parameters go in the query string with an empty body.
        call("/osc/asyncexport/listAsyncEvent?taskType=ruleLogExport&limitStart=0&limitCount=10", "")
                .andExpect(jsonPath("$.listObj[0].taskType").value("ruleLogExport"));
        // User 32, with no company header, sees none of user 31's export tasks.
        mvc.perform(post("/osc/asyncexport/listAsyncEvent?taskType=ruleLogExport&limitStart=0&limitCount=10").header("userId", "32"))
                .andExpect(jsonPath("$.total").value(0));
    }

    @Test
    void anExportTaskIsListedAndItsFileDownloaded() throws Exception {
        String answer = call("/giftCard/exportData", "{}").andReturn().getResponse().getContentAsString();
        long id = ((Number) JsonPath.read(answer, "$.data.id")).longValue();
        // Polls the task up to 50 times 100 ms apart, about five seconds, until it shows status 2.
        for (int i = 0; i < 50 && !call("/dataTask/get?id=" + id, "").andReturn().getResponse().getContentAsString().contains("\"status\":2"); i++) {
            Thread.sleep(100);
        }
        mvc.perform(get("/dataTask/list?page=1&limit=50").header("companyId", "78"))
                .andExpect(jsonPath("$.data[?(@.id == " + id + ")].bizType").value("giftCardExport"));
        mvc.perform(get("/dataTask/download?id=" + id).header("companyId", "78"))
                .andExpect(status().isOk()).andExpect(content().contentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"));
    }

    @Test
    void theExecutorRefusesAnUnknownHandler() throws Exception {
        // Builds an xxl-rpc client for the executor on port 9997, the xxl.job.executor.port set
        // above, with Hessian, a synchronous call and a 10 s timeout.
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ExecutorBiz.class);
        reference.setTimeout(10000);
        reference.setAddress("127.0.0.1:9997");
        TriggerParam trigger = new TriggerParam();
        trigger.setJobId(1);
        // No handler of this name is registered, so the executor answers FAIL_CODE with a message
        // naming it.
        trigger.setExecutorHandler("noSuchJob");
        trigger.setGlueType("BEAN");
        trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
        ReturnT<String> answer = ((ExecutorBiz) reference.getObject()).run(trigger);
        assertThat(answer.getCode()).isEqualTo(ReturnT.FAIL_CODE);
        assertThat(answer.getMsg()).contains("noSuchJob");
    }

    @Test
    void theSoaEndpointRefusesAnInterfaceWithoutService() throws Exception {
        // An interface with no service gives flag false and a message naming it.
        call("/soa/NoSuchRemoteService/get", "{\"data\":1}").andExpect(jsonPath("$.flag").value(false))
                .andExpect(jsonPath("$.errorMessage").value("no SOA service NoSuchRemoteService"));
    }
}
