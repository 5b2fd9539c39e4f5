/*
 * Carries the filters and paging for a query of channel services: code lists for channels,
 * services and channel services, an optional state and name, and a page number and size. Every
 * field is read and written only through plain getters and setters, and the class has no logic or
 * validation of its own. The Swagger annotations describe each field for the generated API
 * documentation. Only page and pageSize start with values, so any other filter left unset stays
 * null.
 */
package com.calvatro.crm.model.channel.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "对外渠道服务查询请求对象", description = "对外渠道服务查询请求对象")
public class QueryChannelServiceInfoDTO {

    /**
     * Each of the three code lists stays null unless set, so an empty list and a missing list are
     * different values here.
     */
    @ApiModelProperty(value = "渠道code集合")
    private List<String> channelCodes;
    @ApiModelProperty(value = "服务code集合")
    private List<String> serviceCodes;
    @ApiModelProperty(value = "渠道服务code集合")
    private List<String> channelServiceCodes;
    @ApiModelProperty(value = "渠道服务状态")
    private Integer channelServiceState;
    @ApiModelProperty(value = "渠道服务名称")
    private String channelServiceName;
    @ApiModelProperty(value = "当前第几页")
    private Integer page = 1;
    @ApiModelProperty(value = "每页记录数")
    private Integer pageSize = 10;
    public String getChannelServiceName() {
        return channelServiceName;
    }

    public void setChannelServiceName(String channelServiceName) {
        this.channelServiceName = channelServiceName;
    }


    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getChannelServiceState() {
        return channelServiceState;
    }

    public void setChannelServiceState(Integer channelServiceState) {
        this.channelServiceState = channelServiceState;
    }

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public List<String> getServiceCodes() {
        return serviceCodes;
    }

    public void setServiceCodes(List<String> serviceCodes) {
        this.serviceCodes = serviceCodes;
    }

    public List<String> getChannelServiceCodes() {
        return channelServiceCodes;
    }

    public void setChannelServiceCodes(List<String> channelServiceCodes) {
        this.channelServiceCodes = channelServiceCodes;
    }
}
