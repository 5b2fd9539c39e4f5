/*
 * Scheduled job handler that refreshes the expired status of gift cards, passing the service a
 * cut-off date built from a minute offset taken from the job parameter.
 */
package com.calvatro.crm.business.service.job;

import com.calvatro.crm.business.service.card.GiftCardService;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.util.date.TimeInterval;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 过期储值卡状态定时任务
 */
@JobHandler("giftCardExpiredJob")
@Component
public class GiftCardExpiredJob extends XxlJobHandler<Integer> {
    @Resource
    private GiftCardService giftCardService;


    @Override
    protected void doExecuteOnCompanyId(Long companyId,  Integer minutes, int modTotal, int modIndex) throws Exception {
        // The minutes from parseParam reach the service only through this cut-off date; companyId
        // and the shard arguments play no part in it.
        Date now = new TimeInterval().addMinutes(minutes).getTo();

        giftCardService.refreshExpiredStatus(now);
    }

    @Override
    protected Integer parseParam(String param) {
        int minutes;
        try {
            // Any parse failure, such as a null or non-numeric parameter, falls back to 5 minutes
            // and logs a warning instead of failing the run; for example "abc" yields 5.
            minutes = Integer.parseInt(param);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            minutes = 5;
            logger.warn("giftCardExpiredJob 补偿时间格式不合法，param={}。使用默认值5m", param);
        }
        return minutes;
    }
}
