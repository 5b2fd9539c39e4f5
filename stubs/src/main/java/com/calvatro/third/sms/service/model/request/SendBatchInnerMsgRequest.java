package com.calvatro.third.sms.service.model.request;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the message service's site inner message: the template node, filled with the
 * template params, to the users (ids comma-separated) of one user type.
 */
public class SendBatchInnerMsgRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private Integer userType;
    private String nodeCode;
    private Map<String, Object> templateParams;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public Map<String, Object> getTemplateParams() {
        return templateParams;
    }

    public void setTemplateParams(Map<String, Object> templateParams) {
        this.templateParams = templateParams;
    }
}
