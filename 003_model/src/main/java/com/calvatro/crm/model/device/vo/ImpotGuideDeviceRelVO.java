package com.calvatro.crm.model.device.vo;

import com.calvatro.project.support.data.model.ISheetRow;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * One row of the guide-device link import sheet. The sheet row number is read into lineNum, and
 * getRow/setRow of ISheetRow work on that same number, so error messages point back to the row.
 */
@ApiModel("导购设备关联导入VO")
public class ImpotGuideDeviceRelVO implements ISheetRow, Serializable {

    /**
     * Fixed serial version; change it only together with the serialized form.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("账号")
    private String userName;

    @ApiModelProperty("导购设备id")
    private Long guideDeviceId;

    /**
     * Filled during the import from the employee found for userName.
     */
    @ApiModelProperty("导购员userId")
    private Long userId;

    @ApiModelProperty("行号")
    private Integer lineNum;

    /**
     * Returns lineNum, or 0 when no row number has been read.
     */
    @Override
    public int getRow() {
        // A null lineNum gives 0 instead of being unboxed, which would throw a
        // NullPointerException.
        return lineNum == null ? 0 : lineNum;
    }

    @Override
    public void setRow(int row) {
        // Autoboxes into lineNum, so setRow(5) makes getLineNum() return 5 as well.
        this.lineNum = row;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getGuideDeviceId() {
        return guideDeviceId;
    }

    public void setGuideDeviceId(Long guideDeviceId) {
        this.guideDeviceId = guideDeviceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getLineNum() {
        return lineNum;
    }

    /**
     * Shares its field with setRow; whichever is called last wins.
     */
    public void setLineNum(Integer lineNum) {
        this.lineNum = lineNum;
    }
}
