/*
 * Builds a request log record from the tenant, the URL, the serialized request and response
 * bodies, and the current session's company id. It then hands the record to LogManager.
 */
package com.calvatro.crm.business.log;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.business.log.model.VcoolineLogPO;
import com.calvatro.project.component.log.LogManager;
import com.calvatro.project.support.session.SessionHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogHelper {
    private LogHelper(){}

    private static final Logger logger = LoggerFactory.getLogger(LogHelper.class);

    public static void logVcooline(String tenantId, String requestUrl, Object requestData, Object responseData) {
        VcoolineLogPO log = new VcoolineLogPO();
        log.setTenantId(tenantId);
        log.setRequestUrl(requestUrl);
        log.setRequestData(obj2Str(requestData));
        log.setResponseData(obj2Str(responseData));
        log.setCompanyId(SessionHelper.getCompanyId());
        LogManager.append(log);
    }

    /**
     * Strings are returned as they are, so they are not quoted again; for example, abc stays abc
     * and does not become "abc". Other objects are serialized with fastjson.
     */
    public static String obj2Str(Object object) {
        if (object instanceof String) {
            return (String)object;
        }
        return JSON.toJSONString(object);
    }
}
