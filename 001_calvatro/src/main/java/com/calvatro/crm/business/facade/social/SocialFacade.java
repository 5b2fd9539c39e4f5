/*
 * Declares sending an SMS identified by a node code, with parameter values.
 */
package com.calvatro.crm.business.facade.social;

import java.util.Map;

public interface SocialFacade {

    Boolean sendSms(Long userId, String mobile, String nodeCode, Map<String, String> param);
}
