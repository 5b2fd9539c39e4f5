package com.calvatro.third.sms.service.model.request;

import java.io.Serializable;

/**
 * Stand-in for the message service's SMS: the template node to the mobiles (comma-separated),
 * within a batch, and whether the service checks it first.
 */
public class SendSmsRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String batchId;
    private String mobile;
    private String nodeCode;
    private Boolean needCheck;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public Boolean getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(Boolean needCheck) {
        this.needCheck = needCheck;
    }
}
