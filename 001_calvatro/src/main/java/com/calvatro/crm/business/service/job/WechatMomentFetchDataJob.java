/*
 * For each distinct owner WeChat account among the member rows, asks the request facade to fetch
 * that account's latest moments, 10 at a time with no starting snsId. One rate limiter, created
 * per run, spaces the calls about 30 seconds apart.
 */
package com.calvatro.crm.business.service.job;

import com.google.common.util.concurrent.RateLimiter;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.business.mapper.guide.WechatMemberMapper;
import com.calvatro.crm.model.guide.dto.WechatMomentQueryMDTO;
import com.calvatro.crm.model.guide.po.WechatMemberPO;
import com.calvatro.crm.model.guide.po.WechatMomentMPO;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import javax.annotation.Resource;

import mongor.Database;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@JobHandler("wechatMomentFetchDataJob")
@Component
public class WechatMomentFetchDataJob extends XxlJobHandler<String> {

    /**
     * Number of moments requested in each fetch call.
     */
    private static final Integer LIMIT=10;

    @Resource
    private Database<WechatMomentMPO, WechatMomentQueryMDTO> momentDatabase;

    @Resource
    private WechatMemberMapper wechatMemberMapper;

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {

        // Grouping by owner account id and selecting just the two owner columns yields one row per
        // owner account; an empty result ends the run.
        List<WechatMemberPO> ownerWechatAccounts = wechatMemberMapper.list(new Q("ownerWechatAccountId","ownerWechatId").groupBy("ownerWechatAccountId"));
        if(CollectionUtils.isEmpty(ownerWechatAccounts))
            return;
        RateLimiter rateLimiter = RateLimiter.create(1);
        for (WechatMemberPO wechatMemberPo:ownerWechatAccounts){
            Long ownerWechatAccountId=wechatMemberPo.getOwnerWechatAccountId();
            // Thirty permits at one per second delay each later call by about 30 seconds, while
            // the first call passes at once.
            rateLimiter.acquire(30);
            vcoolineRequestFacade.fetchMoment(ownerWechatAccountId,null,LIMIT);
        }

    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
