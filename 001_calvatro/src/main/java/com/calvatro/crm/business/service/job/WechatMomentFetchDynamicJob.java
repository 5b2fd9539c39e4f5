/*
 * Walks back through each owner account's stored moments to fetch older ones. For every owner
 * account it counts the stored moments, caps that count at the job parameter, and takes every
 * tenth stored moment as an anchor snsId. It then asks the request facade to fetch 10 moments from
 * each anchor, about 30 seconds per call.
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

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import mongor.Database;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@JobHandler("wechatMomentFetchDynamicJob")
@Component
public class WechatMomentFetchDynamicJob extends XxlJobHandler<String> {

    private static final Integer LIMIT=10;

    @Resource
    private Database<WechatMomentMPO, WechatMomentQueryMDTO> momentDatabase;

    @Resource
    private WechatMemberMapper wechatMemberMapper;

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {

        // The job parameter must be an integer; anything else throws NumberFormatException before
        // any work starts.
        int size=Integer.parseInt(param);

        List<WechatMemberPO> ownerWechatAccounts = wechatMemberMapper.list(new Q("ownerWechatAccountId","ownerWechatId").groupBy("ownerWechatAccountId"));
        if(CollectionUtils.isEmpty(ownerWechatAccounts))
            return;
        RateLimiter rateLimiter = RateLimiter.create(1);
        for (WechatMemberPO wechatMemberPO:ownerWechatAccounts){
            Long ownerWechatAccountId=wechatMemberPO.getOwnerWechatAccountId();
            WechatMomentQueryMDTO query = new WechatMomentQueryMDTO();
            query.setWechatAccountId(ownerWechatAccountId);
            Long momentCount = momentDatabase.queryCount(query);
            // Fetch size is the smaller of the stored count and the parameter, and the divide with
            // rounding mode 0 rounds up. So 25 stored moments with a parameter of 30 give 25, then
            // 3 cycles, and zero stored moments give no cycles.
            int fetchSize=momentCount.intValue()>size?size:momentCount.intValue();
            int cycleNum = new BigDecimal(fetchSize).divide(new BigDecimal(LIMIT), 0).intValue();
            for (int i = 1; i <= cycleNum; i++) {
                rateLimiter.acquire(30);
                String snsId =null;
                // With a page size of 1 the page number acts as a position, so the example above
                // reads positions 10, 20 and 25, the last capped at fetchSize. An empty page
                // leaves snsId null.
                int pageNo=i*LIMIT<fetchSize?i*LIMIT : fetchSize;
                List<WechatMomentMPO> list = momentDatabase.queryPage(query, pageNo, 1,"snsId");
                if(CollectionUtils.isNotEmpty(list))
                    snsId=list.get(0).getSnsId();
                vcoolineRequestFacade.fetchMoment(ownerWechatAccountId,snsId,LIMIT);
            }
        }
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
