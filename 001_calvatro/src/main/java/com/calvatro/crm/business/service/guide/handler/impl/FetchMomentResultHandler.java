/*
 * Handles fetched-moment results by converting the wechatMoments array into WechatMomentMPO
 * records. Each record is stamped with the sending account and device ids, and the whole list is
 * saved in one saveOrUpdateWithTx call. Both ids must be present. A missing or empty moment list
 * saves nothing.
 */
package com.calvatro.crm.business.service.guide.handler.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.service.guide.WechatMomentService;
import com.calvatro.crm.business.service.guide.enums.WechatEventType;
import com.calvatro.crm.business.service.guide.handler.WechatEventHandler;
import com.calvatro.crm.model.guide.po.WechatMomentMPO;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * @Description 朋友圈处理
 **/
@Service
public class FetchMomentResultHandler implements WechatEventHandler {

    @Resource
    private WechatMomentService wechatMomentService;

    @Override
    public boolean supports(WechatEventType eventType) {
        return WechatEventType.FetchMomentResult.equals(eventType);
    }

    @Override
    public void process(JSONObject data) {
        Optional<JSONObject> dataOpt = Optional.ofNullable(data);
        // Null data or a missing wechatAccountId or deviceId raises CrmException PARAM_IS_NULL
        // before any moment is read.
        Long wechatAccountId = dataOpt.map(i -> i.getLong("wechatAccountId")).orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));

        Long deviceId = dataOpt.map(i -> i.getLong("deviceId")).orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));

        if (CollectionUtils.isNotEmpty(data.getJSONArray("wechatMoments"))) {
            List<WechatMomentMPO> momentList = data.getJSONArray("wechatMoments").toJavaList(WechatMomentMPO.class);
            momentList.forEach(item -> {
                item.setWechatAccountId(wechatAccountId);
                item.setDeviceId(deviceId);
                // Every incoming moment is marked with sync status 0 before it is saved.
                item.setSyncStatus(0);
                // The wechat id comes from the embedded moment entity's user name, so each moment
                // must carry a momentEntity. If one does not, the loop throws and nothing in the
                // batch is saved.
                item.setWechatId(item.getMomentEntity().getUserName());
            });
            wechatMomentService.saveOrUpdateWithTx(momentList);
        }
    }

}
