/*
 * Holds one channel service as a result row. It joins channel-side data (code, domain, icon, names
 * and state) with service-side data (service name, type and type code), and its field annotations
 * label these as coming from the channel center and the service center. The class is a plain
 * holder with a getter and a setter for each field and no derived values or checks. Any field that
 * is never set stays null, so readers must handle missing parts on either side. The annotations
 * describe each field for the generated API documentation.
 */
package com.calvatro.crm.model.channel.vo;

import io.swagger.annotations.ApiModelProperty;

public class ChannelServiceVO {
    /**
     * channelServiceCode identifies the channel–service pair, while channelCode and serviceCode
     * below point to each side on its own.
     */
    @ApiModelProperty(value = "渠道服务code")
    private String channelServiceCode;
    @ApiModelProperty(value = "渠道code")
    private String channelCode;
    /**
     * channelDomain sits with the channel fields, so every channel service of one channel is
     * expected to carry the same value.
     */
    @ApiModelProperty(value = "渠道域名")
    private String channelDomain;
    @ApiModelProperty(value = "服务code")
    private String serviceCode;
    /**
     * Its annotation gives 1 for enabled and 0 for closed, the same numbers as CommonConstant.YES
     * and CommonConstant.NO. The Integer type allows null when the state is unknown.
     */
    @ApiModelProperty(value = "渠道中心渠道服务状态 1:启用 0:关闭")
    private Integer channelServiceState;
    @ApiModelProperty(value = "渠道中心渠道图标")
    private String channelIcon;
    @ApiModelProperty(value = "渠道中心渠道服务名称")
    private String channelServiceName;
    @ApiModelProperty(value = "渠道中心渠道名称")
    private String channelName;

    /**
     * serviceName, serviceType and serviceTypeCode come from the service center, not the channel
     * center. serviceType holds a name, and serviceTypeCode holds the matching code.
     */
    @ApiModelProperty(value = "服务中心服务名称")
    private String serviceName;
    @ApiModelProperty(value = "服务中心服务类型")
    private String serviceType;

    @ApiModelProperty(value = "服务中心服务类型code")
    private String serviceTypeCode;

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getChannelDomain() {
        return channelDomain;
    }

    public void setChannelDomain(String channelDomain) {
        this.channelDomain = channelDomain;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getChannelServiceCode() {
        return channelServiceCode;
    }

    public void setChannelServiceCode(String channelServiceCode) {
        this.channelServiceCode = channelServiceCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public Integer getChannelServiceState() {
        return channelServiceState;
    }

    public void setChannelServiceState(Integer channelServiceState) {
        this.channelServiceState = channelServiceState;
    }

    public String getChannelServiceName() {
        return channelServiceName;
    }

    public void setChannelServiceName(String channelServiceName) {
        this.channelServiceName = channelServiceName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }
}
