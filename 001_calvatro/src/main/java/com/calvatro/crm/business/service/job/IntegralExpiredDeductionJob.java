/*
 * Scheduled job handler that runs the point service's transactional deduction of expired points
 * each time it is invoked for a company.
 */
package com.calvatro.crm.business.service.job;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.service.account.PointService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("integralExpiredDeductionJob")
@Component
public class IntegralExpiredDeductionJob extends XxlJobHandler<JSONObject> {
    @Autowired
    private PointService pointService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, JSONObject param, int modTotal, int modIndex) throws Exception {
        pointService.integralExpiredDeductionWithTx();
    }

    @Override
    protected JSONObject parseParam(String param) {
        // The job parameter is parsed as a fastjson object and handed to doExecuteOnCompanyId,
        // where the deduction call takes no arguments from it.
        return JSON.parseObject(param);
    }
}
