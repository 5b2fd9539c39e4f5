package com.calvatro.weixin.mp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for a WeChat template message: the template, the mini program page it opens, its
 * variables and the receiver's open id.
 */
public class TemplateMessageSend implements Serializable {

    private static final long serialVersionUID = 1L;

    private String templateId;
    private String pagePath;
    private List<WechatMessageObj> data;
    private String openId;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public List<WechatMessageObj> getData() {
        return data;
    }

    public void setData(List<WechatMessageObj> data) {
        this.data = data;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
