/*
 * Outcome of processing one MQ message: a Boolean flag plus a message text that is set only on
 * failure. success() returns a result whose message stays null. fail() logs the throwable first
 * and then builds the failed result, so callers get logging and the result in one call.
 */
package com.calvatro.crm.model.mq.dto;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqProcessResult {

    private Boolean success;

    private String message;

    public static MqProcessResult success() {
        MqProcessResult result = new MqProcessResult();
        result.setSuccess(true);
        return result;
    }

    public static MqProcessResult fail(Throwable e) {
        // The logger is looked up by a fixed category name rather than this class, so these errors
        // appear under that category in log configuration.
        Logger logger = LoggerFactory.getLogger("com.calvatro.crm.business.service.crm.mq.MqProcessService");
        logger.error(e.getMessage(), e);
        MqProcessResult result = new MqProcessResult();
        result.setSuccess(false);
        // A blank or null exception message falls back to the exception's class name, so the
        // result always carries some text. For example, a NullPointerException with no message
        // yields "java.lang.NullPointerException". A null e throws at e.getMessage() above.
        result.setMessage(StringUtils.isBlank(e.getMessage()) ? e.getClass().getName() : e.getMessage());
        return result;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
