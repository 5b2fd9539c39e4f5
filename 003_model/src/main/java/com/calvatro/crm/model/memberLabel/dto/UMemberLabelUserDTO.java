/*
 * Carries one row of a label's member list: the user and label ids, the label's name and codes,
 * the holding's type, state, deadline and insert time, and the user's mobile and name. All fields
 * are plain getter and setter pairs with no logic. The class extends BaseVO and also implements
 * Serializable itself; every field is boxed or a reference, so any of them may be null.
 */
package com.calvatro.crm.model.memberLabel.dto;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 会员标签用户列表 DTO
 * </p>
 * Row of the label member list as the list query returns it (id and the create and update columns
 * from BaseVO).
 */
@ApiModel(value = "会员标签用户列表DTO")
public class UMemberLabelUserDTO extends BaseVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * userId and memberLabelId together name one holding; the class does not check that either is
     * set.
     */
    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "会员标签id")
    private Long memberLabelId;

    @ApiModelProperty(value = "会员标签名称")
    private String labelName;

    @ApiModelProperty(value = "系统编码")
    private String sysCode;

    @ApiModelProperty(value = "系统渠道编码")
    private String sysChannelCode;

    /**
     * The field is named labeType, so its accessors are getLabeType and setLabeType, and any
     * mapping by property name must use that spelling.
     */
    @ApiModelProperty(value = "标签类型：1 内购会员标签")
    private Integer labeType;

    /**
     * labelState is an Integer code, so compare it with equals, e.g.
     * Integer.valueOf(1).equals(labelState), which gives false on null instead of throwing.
     */
    @ApiModelProperty(value = "状态：1 启用，0 关停")
    private Integer labelState;

    /**
     * effectDeadline and createTimeDb are mutable Dates; the getters return the stored objects,
     * not copies.
     */
    @ApiModelProperty(value = "有效截止时间")
    private Date effectDeadline;

    @ApiModelProperty(value = "入库时间")
    private Date createTimeDb;

    /**
     * mobile and userName describe the user, not the label holding; nothing here fills them from
     * userId.
     */
    @ApiModelProperty(value = "手机号")
    private String mobile;

    @ApiModelProperty(value = "用户名")
    private String userName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMemberLabelId() {
        return memberLabelId;
    }

    public void setMemberLabelId(Long memberLabelId) {
        this.memberLabelId = memberLabelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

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

    public Integer getLabeType() {
        return labeType;
    }

    public void setLabeType(Integer labeType) {
        this.labeType = labeType;
    }

    public Integer getLabelState() {
        return labelState;
    }

    public void setLabelState(Integer labelState) {
        this.labelState = labelState;
    }

    public Date getEffectDeadline() {
        return effectDeadline;
    }

    public void setEffectDeadline(Date effectDeadline) {
        this.effectDeadline = effectDeadline;
    }

    public Date getCreateTimeDb() {
        return createTimeDb;
    }

    public void setCreateTimeDb(Date createTimeDb) {
        this.createTimeDb = createTimeDb;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
