/*
 * Sends an SMS by filling one SmsSendSmsRequest with user id, mobile, node code and parameters,
 * then returning the SOA call's Boolean result.
 */
package com.calvatro.crm.business.facade.social;

import java.util.Map;

import ody.soa.SoaSdk;
import ody.soa.social.request.SmsSendSmsRequest;

import org.springframework.stereotype.Service;

@Service
public class SocialFacadeImpl implements SocialFacade {

    @Override
    public Boolean sendSms(Long userId, String mobile, String nodeCode, Map<String, String> param) {
        SmsSendSmsRequest dto = new SmsSendSmsRequest();
        dto.setMobile(mobile);
        dto.setUserId(userId);
        dto.setNodeCode(nodeCode);
        dto.setParam(param);
        return SoaSdk.invoke(dto);
    }



}
