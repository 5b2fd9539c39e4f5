package com.calvatro.stubs;

import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.rpc.remoting.invoker.XxlRpcInvokerFactory;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

/**
 * Stand-in for the xxl-job scheduler (not rebuilt): its part in running a job, the one POST of a
 * trigger to the executor's run endpoint. Arguments: handler name, parameter (optional), executor
 * address (default 127.0.0.1:9999). Prints the executor's answer.
 */
public final class JobTrigger {

    private JobTrigger() {
    }

    public static void main(String[] args) throws Exception {
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ExecutorBiz.class);
        reference.setTimeout(10000);
        reference.setAddress(args.length > 2 ? args[2] : "127.0.0.1:9999");
        ExecutorBiz executor = (ExecutorBiz) reference.getObject();

        TriggerParam trigger = new TriggerParam();
        // Unlike the xxl-job admin, which sends the job's own id and the id of the log record it
        // wrote for this trigger, this stub always sends job id 1 and the current time as log id.
        trigger.setJobId(1);
        trigger.setExecutorHandler(args[0]);
        trigger.setExecutorParams(args.length > 1 ? args[1] : null);
        trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
        trigger.setGlueType("BEAN");
        trigger.setLogId(System.currentTimeMillis());
        trigger.setLogDateTime(System.currentTimeMillis());
        trigger.setBroadcastIndex(0);
        trigger.setBroadcastTotal(1);
        ReturnT<String> answer = executor.run(trigger);
        System.out.println("code=" + answer.getCode() + " msg=" + answer.getMsg());
        XxlRpcInvokerFactory.getInstance().stop();
    }
}
