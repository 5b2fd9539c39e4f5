/*
 * View object for a business system record, built on BaseVO and described for Swagger through its
 * annotations. It carries the system title and code, the IP and MAC audit fields for create and
 * last update, the channel names and type, and a member institution string. The display text for
 * the channel type is not stored. getTypeStr works it out from type on every call, so callers only
 * need to set type.
 */
package com.calvatro.crm.model.mallSys.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * @desc mall_sys实体VO类
 */
@ApiModel("mall_sysVO")
public class MallSysVO extends BaseVO {

    /**
     * 业务系统名称
     */
    @ApiModelProperty("业务系统名称")
    private String title;

    /**
     * 业务组织code
     */
    @ApiModelProperty("业务组织code")
    private String sysCode;

    /**
     * 创建人IP
     */
    @ApiModelProperty("创建人IP")
    private String createUserIp;

    /**
     * 创建人MAC地址
     */
    @ApiModelProperty("创建人MAC地址")
    private String createUserMac;

    /**
     * 最后修改人IP
     */
    @ApiModelProperty("最后修改人IP")
    private String updateUserIp;

    /**
     * 最后修改人MAC
     */
    @ApiModelProperty("最后修改人MAC")
    private String updateUserMac;

    /**
     * 渠道名称
     */
    @ApiModelProperty("渠道名称")
    private String channelNames;

    /**
     * 渠道类型
     */
    @ApiModelProperty("渠道类型")
    private String type;

    /**
     * Swagger documents this display field, but getTypeStr below reads type rather than this
     * field.
     */
    private String typeStr;

    /**
     * No Swagger annotation and no default, so it starts null and does not appear in the generated
     * model docs.
     */
    private String memberInstitution;

    /**
     * The label is derived from type on each call. A null type gives an empty string, "1" gives
     * the self-built business system label, and any other value, such as "2" or "", gives the
     * third-party e-commerce label. A call to setTypeStr therefore does not change what this
     * getter returns.
     */
    public String getTypeStr() {
        return type == null ? "" : "1".equals(type) ? "自建业务系统" : "第三方电商";
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannelNames() {
        return channelNames;
    }

    public void setChannelNames(String channelNames) {
        this.channelNames = channelNames;
    }

    public String getMemberInstitution() {
        return memberInstitution;
    }

    public void setMemberInstitution(String memberInstitution) {
        this.memberInstitution = memberInstitution;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSysCode() {
        return this.sysCode;
    }

    public void setCreateUserIp(String createUserIp) {
        this.createUserIp = createUserIp;
    }

    public String getCreateUserIp() {
        return this.createUserIp;
    }

    public void setCreateUserMac(String createUserMac) {
        this.createUserMac = createUserMac;
    }

    public String getCreateUserMac() {
        return this.createUserMac;
    }

    public void setUpdateUserIp(String updateUserIp) {
        this.updateUserIp = updateUserIp;
    }

    public String getUpdateUserIp() {
        return this.updateUserIp;
    }

    public void setUpdateUserMac(String updateUserMac) {
        this.updateUserMac = updateUserMac;
    }

    public String getUpdateUserMac() {
        return this.updateUserMac;
    }
}
