package ody.soa.social;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import ody.soa.social.request.SmsSendSmsRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the social service's SMS sending: sends nothing, logs the SMS that would be sent
 * and answers whether there was a mobile to send it to.
 */
public class SmsServiceStandIn implements SmsService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SmsServiceStandIn.class);

    @Override
    public OutputDTO<Boolean> sendSms(InputDTO<SmsSendSmsRequest> inputDTO) {
        SmsSendSmsRequest request = inputDTO.getData();
        LOGGER.info("SMS (not sent) to member {} mobile {}: template {} with {}", request.getUserId(), request.getMobile(),
                request.getNodeCode(), request.getParam());
        return SoaUtil.resultSucess(StringUtils.isNotBlank(request.getMobile()));
    }
}
