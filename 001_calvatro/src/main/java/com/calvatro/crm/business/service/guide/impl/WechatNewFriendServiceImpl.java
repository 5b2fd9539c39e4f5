/*
 * Approves a pending WeChat friend request by calling a third-party open API, then records the
 * approval locally. The stored request's status is set to NEW_FRIEND_STATUS_2 only after that call
 * succeeds, so a failed call leaves the local status unchanged.
 */
package com.calvatro.crm.business.service.guide.impl;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.business.mapper.guide.WechatNewFriendMapper;
import com.calvatro.crm.business.service.guide.WechatNewFriendService;
import com.calvatro.crm.business.service.vcooline.VcoolineService;
import com.calvatro.crm.model.guide.config.VcoolineApiConfig;
import com.calvatro.crm.model.guide.constant.WechatConstant;
import com.calvatro.crm.model.guide.dto.OpenApiBaseResultDTO;
import com.calvatro.crm.model.guide.dto.WechatNewFriendDTO;
import com.calvatro.crm.model.guide.po.WechatNewFriendPO;
import com.calvatro.crm.model.guide.vo.WechatNewFriendVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatNewFriendServiceImpl extends OdyEntityService<WechatNewFriendPO, WechatNewFriendVO, PageQueryArgs, QueryArgs, WechatNewFriendMapper> implements WechatNewFriendService {

    @Resource
    private WechatNewFriendMapper mapper;

    @Resource
    private VcoolineService vcoolineService;

    @Autowired
    private VcoolineApiConfig vcoolineApiConfig;

    /**
     * Gives the OdyEntityService base class its mapper, which its inherited persistence methods
     * such as updateFieldsByIdWithTx rely on.
     */
    @Override
    protected WechatNewFriendMapper getMapper() {
        return mapper;
    }

    /**
     * The remote approval runs first and the local update second, so any remote failure throws
     * before the record is touched. The DTO must carry both the account id sent to the API and the
     * local record id.
     */
    @Override
    public void acceptFriendWithTx(WechatNewFriendDTO wechatNewFriendDTO) throws Exception {
        Map<String, Object> param = new HashMap<>();
        // The API parameter named wechatFriendId is filled from the DTO's wechat account id.
        param.put("wechatFriendId", wechatNewFriendDTO.getWechatAccountId());
        OpenApiBaseResultDTO resultDTO;
        try {
            resultDTO = vcoolineService.requestVcooline(param, vcoolineApiConfig.getAcceptFriendRequest(), OpenApiBaseResultDTO.class);
        } catch (Exception e) {
            // A call that throws is logged together with the JSON-serialised parameters and
            // rethrown as business exception 120050, with the cause attached.
            OdyExceptionFactory.log(e);
            logger.error(String.format("调用第三方好友申请通过接口出错，入参：%s", JSON.toJSONString(param)), e);
            throw OdyExceptionFactory.businessException(e, "120050");
        }
        // A null result or any ret value other than OPEN_API_RESULT_OK gets the same 120050 error
        // as a thrown call.
        if (resultDTO == null || !WechatConstant.OPEN_API_RESULT_OK.equals(resultDTO.getRet())) {
            throw OdyExceptionFactory.businessException("120050");
        }
        // Builds a PO holding only the id and the new status, and names "status" as the single
        // field to update, so the record's other columns are not written.
        WechatNewFriendPO newFriendPO = new WechatNewFriendPO();
        newFriendPO.setId(wechatNewFriendDTO.getId());
        newFriendPO.setStatus(WechatConstant.NEW_FRIEND_STATUS_2);
        this.updateFieldsByIdWithTx(newFriendPO, "status");
    }
}
