/*
 * Serializable bean with a getter and setter per field and no logic; it carries the rule's content
 * plus the company, delete flag and audit fields. Because fields are copied by name, renaming one
 * here or on the PO quietly stops that value from being copied. Nothing here enforces the title
 * length limit.
 */
package com.calvatro.crm.model.user.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 会员体系 DTO
 * </p>
 * Input of insert, re-edit and list of member system rules; its fields are copied by name to
 * MerberSystemPO. For the list, title and channelCode are matched as contains.
 */
@ApiModel(value = "会员体系DTO")
public class MerberSystemDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The 20-character limit appears only in the API description; this class stores longer titles
     * unchanged.
     */
    @ApiModelProperty(value = "名称，最长20个字符")
    private String title;

    @ApiModelProperty(value = "会员类型")
    private String memberType;

    @ApiModelProperty(value = "会员等级")
    private String memberLevel;

    /**
     * The list matches this field as contains, so a code that is a substring of another, such as
     * AB inside ABC, matches both.
     */
    @ApiModelProperty(value = "渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "公司id")
    private Long companyId;

    /**
     * A boxed Integer flag, so it can be null, and nothing here limits which values it takes.
     */
    @ApiModelProperty(value = "是否删除")
    private Integer isDeleted;

    /**
     * The create and update id and name fields form two pairs but are set independently, so an id
     * and its name can disagree.
     */
    @ApiModelProperty(value = "创建人id")
    private Long createUserid;

    @ApiModelProperty(value = "创建人")
    private String createUsername;

    @ApiModelProperty(value = "更新人id")
    private Long updateUserid;

    @ApiModelProperty(value = "更新人")
    private String updateUsername;

    /**
     * Date is mutable and the getter returns the stored object, so changing it changes this DTO.
     */
    @ApiModelProperty(value = "入库更新时间")
    private Date updateTimeDb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public Long getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateUserid(Long updateUserid) {
        this.updateUserid = updateUserid;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public Date getUpdateTimeDb() {
        return updateTimeDb;
    }

    public void setUpdateTimeDb(Date updateTimeDb) {
        this.updateTimeDb = updateTimeDb;
    }
}
