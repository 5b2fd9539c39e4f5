/*
 * Sends a download request for every image moment whose sync status is 0. It reads them from the
 * moment store page by page and passes each one's account id, snsId and image URLs to the request
 * facade, making one call about every 30 seconds.
 */
package com.calvatro.crm.business.service.job;

import com.google.common.collect.Maps;
import com.google.common.util.concurrent.RateLimiter;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.model.guide.constant.WechatConstant;
import com.calvatro.crm.model.guide.dto.WechatMomentQueryMDTO;
import com.calvatro.crm.model.guide.po.WechatMomentMPO;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import mongor.Database;

import org.springframework.stereotype.Component;

@JobHandler("wechatMomentDownloadImagesJob")
@Component
public class WechatMomentDownloadImagesJob extends XxlJobHandler<String> {

    private static final int PAGE_SIZE = 100;

    @Resource
    private Database<WechatMomentMPO, WechatMomentQueryMDTO> momentDatabase;

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {

        WechatMomentQueryMDTO dto = new WechatMomentQueryMDTO();
        dto.setType(WechatConstant.MOMENT_TYPE_IMAGE);
        // Only moments still at sync status 0 are picked up; a count of zero ends the run before
        // any paging.
        dto.setSyncStatus(0);
        Long count = momentDatabase.queryCount(dto);
        if (count <= 0)
            return;
        RateLimiter rateLimiter = RateLimiter.create(1);
        // This rounds up, because the int argument is the rounding mode ROUND_UP: 250 moments at
        // 100 per page give 2.5, which becomes 3 pages.
        int page = new BigDecimal(count).divide(new BigDecimal(PAGE_SIZE), 0).intValue();
        for (int i = 1; i <= page; i++) {
            // Pages start at 1, and the trailing names limit the fields read to the three the
            // request map uses.
            List<WechatMomentMPO> poList = momentDatabase.queryPage(dto, i, PAGE_SIZE, "wechatAccountId", "snsId", "momentEntity.urls");
            for (WechatMomentMPO po : poList) {
                // At one permit per second, taking 30 permits makes the following call wait about
                // 30 seconds; the first call goes through at once.
                rateLimiter.acquire(30);
                Map<String, Object> paramMap = Maps.newHashMap();
                paramMap.put("wechatAccountId", po.getWechatAccountId());
                paramMap.put("snsId", po.getSnsId());
                paramMap.put("urls", po.getMomentEntity().getUrls());
                vcoolineRequestFacade.downloadMomentImages(paramMap);
            }
        }
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
