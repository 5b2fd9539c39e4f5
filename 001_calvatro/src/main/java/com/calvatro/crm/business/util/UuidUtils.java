/*
 * Returns an id from SEQUtil.getUUID. Any exception is logged through both OdyExceptionFactory and
 * the logger, then rethrown as business exception 120036 wrapping the original.
 */
package com.calvatro.crm.business.util;

import com.calvatro.architecture.oseq.client.SEQUtil;
import com.calvatro.exception.factory.OdyExceptionFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UuidUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(UuidUtils.class);
    private UuidUtils(){}

    /**
     * 获取UUID
     *
     */
    public static Long getUuid(){
        try {
            return SEQUtil.getUUID();
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            LOGGER.error("get UUID error", e);
            throw OdyExceptionFactory.businessException(e, "120036", new Object[0]);
        }
    }

}
