/*
 * Scheduled flow engine step for marketing task runs. It builds a query for run rows in the
 * waiting-execute state, optionally limited to one company and to this shard. The rows are listed
 * through the run mapper, and each one is handed to the flow manager. These three overrides supply
 * the query, the listing and the per-row start to BaseFlowRunJob.
 */
package com.calvatro.crm.business.service.job;

import com.calvatro.crm.business.mapper.task.MktTaskRunMapper;
import com.calvatro.crm.business.service.task.flow.MktTaskFlowManager;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.po.MktTaskRunPO;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.project.support.base.db.EQ;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 任务流程实例整体流程引擎，从数据库中获取待执行的节点实例，分片后逐条执行
 */
@JobHandler("mktTaskFlowRunJob")
@Component
public class MktTaskFlowRunJob extends BaseFlowRunJob<MktTaskRunPO> {

    @Resource
    private MktTaskFlowManager mktTaskFlowManager;

    @Resource
    private MktTaskRunMapper mktTaskRunMapper;

    @Override
    protected EntityQueryParam getQueryParam(Long companyId, int modTotal, int modIndex) {
        EntityQueryParam eq = new EQ(MktTaskRunPO.class);
        // Only these five columns are loaded, so every other field of each MktTaskRunPO is left
        // unset when it reaches the flow manager.
        eq.select("id").select("taskId").select("flowNo").select("currNodeId").select("companyId")
                .eq("status", MktTaskConstant.TASK_RUN_STATUS_WAITING_EXECUTE);
        // A null companyId lists waiting rows for every company.
        if (companyId != null) {
            eq.eq("companyId", companyId);
        }
        // Sharding conditions from modTotal and modIndex are added last, on top of the status and
        // company filters.
        applySharding(eq, modTotal, modIndex);
        return eq;
    }

    @Override
    protected List<MktTaskRunPO> list(EntityQueryParam eq) {
        return mktTaskRunMapper.list(eq);
    }

    @Override
    protected void startFlow(MktTaskRunPO mktTaskRun) {
        mktTaskFlowManager.doTaskFlowRun(mktTaskRun);
    }
}
