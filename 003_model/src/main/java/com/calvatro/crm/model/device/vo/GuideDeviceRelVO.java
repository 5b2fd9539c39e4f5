/*
 * Describes one guide-to-device link, with the device's WeChat id and alias for listing, and also
 * serves as the request for listing, adding and deleting links. Its Transient fields are no
 * columns: deviceIds and delIds carry ids to add or remove, and page and limit carry paging,
 * starting at 1 and 10.
 */
package com.calvatro.crm.model.device.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Link between a guide and a device, with the device's WeChat account; also carries the paging
 * and id lists of the list, add and delete requests.
 */
@ApiModel("导购设备权限VO")
public class GuideDeviceRelVO extends BaseVO {

    /**
     * The note's 19 is the most digits a Long can have, since Long.MAX_VALUE is
     * 9223372036854775807.
     */
    @ApiModelProperty(value = "导购员userId", notes = "最大长度：19")
    private Long userId;

    @ApiModelProperty(value = "导购设备Id(guide_device)", notes = "最大长度：19")
    private Long guideDeviceId;

    /**
     * 设备上的微信id
     */
    @ApiModelProperty("微信id")
    @Transient
    private String wechatId;

    /**
     * 设备上的微信号码
     */
    @ApiModelProperty("微信号码")
    @Transient
    private String alias;

    /**
     * Ids of the devices to link in an add request. delIds, by contrast, holds ids of existing
     * links to remove.
     */
    @ApiModelProperty("待关联的设备id列表")
    @Transient
    private List<Long> deviceIds;

    @ApiModelProperty("待删除的关联id列表")
    @Transient
    private List<Long> delIds;

    /**
     * The defaults of 1 and 10 come only from the field initializers. A setter or deserializer
     * that sets null replaces them with null.
     */
    @ApiModelProperty("当前第几页")
    @Transient
    private Integer page = 1;

    @ApiModelProperty("每页记录数")
    @Transient
    private Integer limit = 10;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGuideDeviceId() {
        return guideDeviceId;
    }

    public void setGuideDeviceId(Long guideDeviceId) {
        this.guideDeviceId = guideDeviceId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<Long> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public List<Long> getDelIds() {
        return delIds;
    }

    public void setDelIds(List<Long> delIds) {
        this.delIds = delIds;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
