/*
 * One row of a spreadsheet import for manual point adjustments. Every cell is kept as raw text,
 * and the row number comes through ISheetRow. Parsing, such as turning the operation name and
 * amount into numbers, happens outside this class.
 */
package com.calvatro.crm.model.account.dto;

import com.calvatro.project.support.data.model.ISheetRow;

import java.io.Serializable;

/**
 * 积分人工作业导入
 */
public class UserAccountManualWorkImportDTO implements ISheetRow, Serializable {

    /**
     * A fixed serial version keeps serialized rows readable across builds of this class.
     */
    private static final long serialVersionUID = 4368026315331479823L;

    /**
     * Holds the operation's display text. WorkProcessTypeEnum.getTypeByContent can turn it into a
     * number: "发放" gives 8 and "扣减" gives 9; any other text gives null.
     */
    private String processTypeStr; //操作类型名称

    /**
     * Kept as a string so that a badly formatted cell can still be read and reported, rather than
     * failing while the row is bound.
     */
    private String changeAmount; //积分数量

    private String sysCode; //业务系统

    private String sysChannelCode; //系统渠道

    private String channelName; //渠道名称

    private String opeReason; //操作原因

    private String mobile; // 手机号

    /**
     * A primitive int, so it reads 0 until setRow is called.
     */
    private int row;

    public String getProcessTypeStr() {
        return processTypeStr;
    }

    public void setProcessTypeStr(String processTypeStr) {
        this.processTypeStr = processTypeStr;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }
    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getOpeReason() {
        return opeReason;
    }

    public void setOpeReason(String opeReason) {
        this.opeReason = opeReason;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSysChannelCode() {
        return sysChannelCode;
    }

    public void setSysChannelCode(String sysChannelCode) {
        this.sysChannelCode = sysChannelCode;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    /**
     * Leaves out sysCode, sysChannelCode and row, so those are absent from any logged text.
     */
    @Override
    public String toString() {
        return "UserAccountManualWorkImportDTO{" +
                "processTypeStr='" + processTypeStr + '\'' +
                ", changeAmount='" + changeAmount + '\'' +
                ", channelName='" + channelName + '\'' +
                ", opeReason='" + opeReason + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
