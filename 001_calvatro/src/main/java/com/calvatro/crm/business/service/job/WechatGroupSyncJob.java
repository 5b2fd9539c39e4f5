/*
 * Scheduled job that gathers the distinct wechatAccountId values of guide devices that have one.
 * It processes each account's group data through the group manager in a separate transactional
 * call. Because each call is separate, one account's failure is logged and the remaining accounts
 * still run.
 */
package com.calvatro.crm.business.service.job;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.business.service.guide.GuideDeviceService;
import com.calvatro.crm.business.service.guide.WechatGroupManage;
import com.calvatro.crm.model.guide.vo.GuideDeviceVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * 同步所有商家配置微信小号的群聊信息
 */
@JobHandler("wechatGroupSyncJob")
@Component
public class WechatGroupSyncJob extends XxlJobHandler<String> {

    @Resource
    private WechatGroupManage wechatGroupManage;
    @Resource
    private GuideDeviceService guideDeviceService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // notNvl excludes devices without an account id, and collecting to a set means devices
        // sharing an account produce one call.
        Set<Long> wechatAccountIdSet = guideDeviceService.list(new Q().selectAll().notNvl("wechatAccountId"))
                .stream().map(GuideDeviceVO::getWechatAccountId).collect(Collectors.toSet());
        if (CollectionUtils.isNotEmpty(wechatAccountIdSet)) {
            for (Long wechatAccountId : wechatAccountIdSet) {
                // Errors are logged twice, through OdyExceptionFactory and through the class
                // logger with the account id, and then swallowed so the loop continues.
                try {
                    wechatGroupManage.processWechatGroupByWechatAccountIdWithTx(wechatAccountId);
                } catch (Exception e) {
                    OdyExceptionFactory.log(e);
                    logger.error(String.format("定时同步微信小号群信息失败 %s", JSON.toJSONString(wechatAccountId)), e);
                }
            }
        }
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
