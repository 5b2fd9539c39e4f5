/*
 * Carries one guide-device link import error (sheet row, message, account and device id). Through
 * its Pagination parent it also carries paging fields, so the same object can serve as the request
 * for a paged error listing. The error list and its count sit in errInfoList and allTotal. Each
 * field is a plain getter and setter pair with no logic, so any value stays null until it is set.
 */
package com.calvatro.crm.model.device.vo;

import com.calvatro.page.Pagination;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Export row of a guide-device link import error; as a request it also carries the error list,
 * its total and the page asked for.
 */
@ApiModel("导购设备关联导入结果VO")
public class ImportGuideDeviceRelReturnVO extends Pagination {

    /**
     * Fixed version id for Java serialization; keeping it unchanged lets instances serialized
     * earlier still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An Integer, so it stays null when no sheet row is known for the error.
     */
    @ApiModelProperty("行号")
    private Integer lineNum;

    @ApiModelProperty("错误信息")
    private String message;

    @ApiModelProperty("账号")
    private String userName;

    @ApiModelProperty("导购设备id")
    private Long deviceId;

    /**
     * The getter returns the stored list itself, not a copy, so a caller that changes the returned
     * list changes this object too.
     */
    @ApiModelProperty("导入错误信息列表")
    private List<GuideDeviceRelErrInfoVO> errInfoList;

    /**
     * Total number of error rows, reported as the export total.
     */
    @ApiModelProperty("错误总条数")
    private Long allTotal;

    public Integer getLineNum() {
        return lineNum;
    }

    public void setLineNum(Integer lineNum) {
        this.lineNum = lineNum;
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

    public List<GuideDeviceRelErrInfoVO> getErrInfoList() {
        return errInfoList;
    }

    public void setErrInfoList(List<GuideDeviceRelErrInfoVO> errInfoList) {
        this.errInfoList = errInfoList;
    }

    public Long getAllTotal() {
        return allTotal;
    }

    public void setAllTotal(Long allTotal) {
        this.allTotal = allTotal;
    }
}
