package com.calvatro.third.sms.service.writer.message;

import com.calvatro.third.sms.service.constants.ChannelCodeEnum;
import com.calvatro.third.sms.service.model.request.SendAppPushRequest;
import com.calvatro.third.sms.service.model.request.SendAssignChannelRequest;
import com.calvatro.third.sms.service.model.request.SendBatchInnerMsgRequest;
import com.calvatro.third.sms.service.model.request.SendSmsRequest;
import com.calvatro.third.sms.service.model.response.SendAppPushResponse;
import com.calvatro.third.sms.service.model.response.SendAssignChannelResponse;
import com.calvatro.third.sms.service.model.response.SendBatchInnerMsgResponse;
import com.calvatro.third.sms.service.model.response.SendSmsResponse;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the message service (SMS, app push, site inner messages): sends nothing, logs each
 * message that would be sent and answers, for each channel asked whose message is given, status
 * 200 with the number of its recipients.
 */
public class MessageWriteService {

    private static final Logger LOGGER = LoggerFactory.getLogger(MessageWriteService.class);

    private static final Integer ACCEPTED = 200;

    public SendAssignChannelResponse sendAssignChannel(SendAssignChannelRequest request) {
        SendAssignChannelResponse response = new SendAssignChannelResponse();
        List<String> codes = request.getChannelCodes();
        if (codes == null) {
            return response;
        }
        SendSmsRequest sms = request.getSendSmsRequest();
        if (codes.contains(ChannelCodeEnum.SMS.getCode()) && sms != null) {
            LOGGER.info("SMS (not sent) batch {} template {} to {}", sms.getBatchId(), sms.getNodeCode(), sms.getMobile());
            response.setSendSmsResponse(new SendSmsResponse(ACCEPTED, count(sms.getMobile())));
        }
        SendAppPushRequest push = request.getSendAppPushRequest();
        if (codes.contains(ChannelCodeEnum.APP_PUSH.getCode()) && push != null) {
            LOGGER.info("app push (not sent) app {} template {} with {} to {}", push.getPushAppId(), push.getNodeCode(),
                    push.getTemplateParams(), push.getRegisterIds());
            response.setSendAppPushResponse(new SendAppPushResponse(ACCEPTED, count(push.getRegisterIds())));
        }
        SendBatchInnerMsgRequest inner = request.getSendSiteInnerRequest();
        if (codes.contains(ChannelCodeEnum.INNER.getCode()) && inner != null) {
            LOGGER.info("site inner message (not sent) template {} with {} to users {} of type {}", inner.getNodeCode(),
                    inner.getTemplateParams(), inner.getUserId(), inner.getUserType());
            response.setSendBatchInnerMsgResponse(new SendBatchInnerMsgResponse(ACCEPTED, count(inner.getUserId())));
        }
        return response;
    }

    /** The number of recipients in a comma-separated list. */
    private static int count(String recipients) {
        return StringUtils.isBlank(recipients) ? 0
                : (int) Arrays.stream(recipients.split(",")).filter(StringUtils::isNotBlank).count();
    }
}
