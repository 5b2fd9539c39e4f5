/*
 * Handles moment-image download results by storing the returned URLs against the moment identified
 * by account id and snsId. Both ids are required, and the URL update runs only when the payload
 * carries a non-empty urls array.
 */
package com.calvatro.crm.business.service.guide.handler.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.service.guide.WechatMomentService;
import com.calvatro.crm.business.service.guide.enums.WechatEventType;
import com.calvatro.crm.business.service.guide.handler.WechatEventHandler;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * @Description 设置图片地址
 **/
@Service
public class DownloadMomentImagesResultHandler implements WechatEventHandler {

    @Resource
    private WechatMomentService wechatMomentService;

    @Override
    public boolean supports(WechatEventType eventType) {
        return WechatEventType.DownloadMomentImagesResult.equals(eventType);
    }

    @Override
    public void process(JSONObject data) {
        Optional<JSONObject> dataOpt = Optional.ofNullable(data);
        // Null data or a missing wechatAccountId raises CrmException PARAM_IS_NULL, because map
        // turns a null field into an empty Optional.
        Long wechatAccountId = dataOpt.map(i -> i.getLong("wechatAccountId")).orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));

        String snsId = dataOpt.map(i -> i.getString("snsId")).orElseThrow(() -> new CrmException(ErrorCodeEnum.PARAM_IS_NULL));

        // A missing or empty urls array skips the update, but the two id checks above have already
        // run and can still throw.
        if (CollectionUtils.isNotEmpty(data.getJSONArray("urls"))) {
            List<String> urls = data.getJSONArray("urls").toJavaList(String.class);
            wechatMomentService.updateUrlsWithTx(wechatAccountId, snsId, urls);
        }
    }
}
