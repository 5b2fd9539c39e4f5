/*
 * Reports one rejected row of a guide-to-device import: its row number, the reason, and the
 * account name and device id read from that row.
 */
package com.calvatro.crm.model.device.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Error found on one row of a guide-device link import.
 */
@ApiModel("导购设备关联导入错误信息VO")
public class GuideDeviceRelErrInfoVO implements Serializable {

    /**
     * Fixed at 1, so serialized forms stay readable after compatible class changes. It must change
     * if the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The sheet row number, as the import counts it.
     */
    @ApiModelProperty("行号")
    private Integer line;

    @ApiModelProperty("错误信息")
    private String message;

    @ApiModelProperty("账号")
    private String userName;

    @ApiModelProperty("导购设备id")
    private Long deviceId;

    public Integer getLine() {
        return line;
    }

    public void setLine(Integer line) {
        this.line = line;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
}
