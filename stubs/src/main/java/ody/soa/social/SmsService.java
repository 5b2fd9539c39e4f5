package ody.soa.social;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.social.request.SmsSendSmsRequest;

/**
 * Stand-in for the social service's SMS sending.
 */
public interface SmsService {

    OutputDTO<Boolean> sendSms(InputDTO<SmsSendSmsRequest> inputDTO);
}
