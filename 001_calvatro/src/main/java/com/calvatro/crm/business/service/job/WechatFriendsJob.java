/*
 * Scheduled job that collects the distinct non-null WeChat ids of guide devices. It then asks the
 * member service to pull data for each id, one at a time.
 */
package com.calvatro.crm.business.service.job;

import com.calvatro.crm.business.service.guide.GuideDeviceService;
import com.calvatro.crm.business.service.guide.WechatMemberService;
import com.calvatro.crm.model.guide.po.GuideDevicePO;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@JobHandler("wechatFriendsJob")
@Component
public class WechatFriendsJob extends XxlJobHandler<String> {

    @Resource
    private GuideDeviceService guideDeviceService;
    @Resource
    private WechatMemberService wechatMemberService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        pull();
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }


    public void pull() throws Exception {
        // Only id and wechatId are loaded, and the set drops duplicates, so two devices sharing a
        // WeChat id trigger a single pull.
        Set<String> weChatIds = guideDeviceService.listPO(new Q("id","wechatId"))
                .stream().map(GuideDevicePO::getWechatId)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        // An exception from any pull stops the loop and propagates out of the job, so the
        // remaining ids are not pulled in that run.
        for (String weChatId : weChatIds) {
            wechatMemberService.doPull(weChatId);
        }
    }
}
