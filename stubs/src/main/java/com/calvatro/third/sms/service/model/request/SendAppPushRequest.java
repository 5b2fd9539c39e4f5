package com.calvatro.third.sms.service.model.request;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the message service's app push: the template node, filled with the template
 * params, to the registered ids (comma-separated) of one push app.
 */
public class SendAppPushRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pushAppId;
    private String registerIds;
    private String nodeCode;
    private Map<String, Object> templateParams;

    public String getPushAppId() {
        return pushAppId;
    }

    public void setPushAppId(String pushAppId) {
        this.pushAppId = pushAppId;
    }

    public String getRegisterIds() {
        return registerIds;
    }

    public void setRegisterIds(String registerIds) {
        this.registerIds = registerIds;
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
