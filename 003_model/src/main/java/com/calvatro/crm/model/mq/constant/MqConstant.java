/*
 * Interface that exists only to hold one String constant, which is implicitly public static final.
 */
package com.calvatro.crm.model.mq.constant;

public interface MqConstant {

    /**
     * 标记mqLogId
     */
    String CRM_MQ_LOG_ID = "crmMqLogId";

}
