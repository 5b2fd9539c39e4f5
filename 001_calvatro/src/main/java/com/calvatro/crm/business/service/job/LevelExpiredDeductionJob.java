/*
 * Scheduled job handler that triggers the growth service's level expiry deduction. The raw string
 * parameter passes through unchanged and, like the company and shard arguments, is not passed to
 * the service call.
 */
package com.calvatro.crm.business.service.job;

import com.calvatro.crm.business.service.account.GrowthService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 定时判定等级是否需要维持 是否过期
 */
@JobHandler("levelExpiredDeductionJob")
@Component
public class LevelExpiredDeductionJob extends XxlJobHandler<String> {
    @Autowired
    private GrowthService growthService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        growthService.levelExpiredDeduction();

    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
