package com.calvatro.crm.model.openapi;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * One entry of the "masgger.jzt.pushAppIds" setting: the push app id used for one user type.
 */
public class MasggerJztPushAppIdsPO implements Serializable {

    /**
     * userType picks the entry. It is boxed, so compare it with equals; == fails for values
     * outside the Integer cache.
     */
    @ApiModelProperty("用户类型")
    private Integer userType;

    /**
     * The app id is kept as a String and sent as given, with no format check here.
     */
    @ApiModelProperty("推送应用id")
    private String appId;

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
