package com.calvatro.crm.model.memberLabel.vo;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

/**
 * <p>
 * 会员标签（内购会员身份）表实体
 * </p>
 * A label belongs to one business system and system channel. Its validity is effectTime units of
 * effectUnit (MemberLabelEnum EFFECT_UNIT_*), counted from the moment a user joins; spreadUrl is the
 * H5 link built from the label id once the row exists.
 */
public class MemberLabel extends BasePO {

    /**
     * 标签名称
     */
    private String labelName;

    /**
     * 业务系统编码
     */
    private String sysCode;

    /**
     * 系统渠道编码
     */
    private String sysChannelCode;

    /**
     * 有效期单位：1 日，2 月，3 年
     */
    private Integer effectUnit;

    /**
     * 有效期时长
     */
    private Integer effectTime;

    /**
     * 推广状态：1 开启，0 关闭
     */
    private Integer spreadState;

    /**
     * 推广链接
     */
    private String spreadUrl;

    /**
     * 入库时间
     */
    private Date createTimeDb;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Must match a MallSysPO.sysCode.
     */
    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSysChannelCode() {
        return sysChannelCode;
    }

    public void setSysChannelCode(String sysChannelCode) {
        this.sysChannelCode = sysChannelCode;
    }

    /**
     * Read together with effectTime. Unit 3 with time 1 gives a member one year from the moment
     * they join.
     */
    public Integer getEffectUnit() {
        return effectUnit;
    }

    public void setEffectUnit(Integer effectUnit) {
        this.effectUnit = effectUnit;
    }

    public Integer getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(Integer effectTime) {
        this.effectTime = effectTime;
    }

    public Integer getSpreadState() {
        return spreadState;
    }

    public void setSpreadState(Integer spreadState) {
        this.spreadState = spreadState;
    }

    /**
     * Built from the label id, so it is null on a new object until the row has been stored.
     */
    public String getSpreadUrl() {
        return spreadUrl;
    }

    public void setSpreadUrl(String spreadUrl) {
        this.spreadUrl = spreadUrl;
    }

    /**
     * A separate column from the create time held by BasePO.
     */
    public Date getCreateTimeDb() {
        return createTimeDb;
    }

    public void setCreateTimeDb(Date createTimeDb) {
        this.createTimeDb = createTimeDb;
    }
}
