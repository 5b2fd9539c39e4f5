/*
 * Plain data holder for one logged call, extending BasePO with four string fields and
 * getter/setter pairs that do no validation or conversion.
 */
package com.calvatro.crm.business.log.model;

import com.calvatro.project.support.base.model.BasePO;

/**
 * One call to the WeChat device API as the log database keeps it: tenant, URL, request and answer.
 */
public class VcoolineLogPO extends BasePO {

    private String tenantId;

    private String requestUrl;

    /**
     * Stored as text, so the caller must turn the request body into a string before setting it.
     */
    private String requestData;

    private String responseData;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}
