/*
 * Carries a user group's fields for add, update, refresh and import requests: name, classify,
 * group type, creation type, member count and the condition JSON. The fields are plain values with
 * no checks between them. Which ones a request needs depends on groupType and createType, whose
 * codes are listed in their annotations. The id is reached through IBaseId<Long>.
 */
package com.calvatro.crm.model.group.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * User group to add, update, refresh or import. When a group is saved from active marketing,
 * mktId, mktPageNodeId, refValue and status pick the task node records that become its members.
 */
@ApiModel("用户分组表DTO")
public class UserGroupDTO implements IEntity, IBaseId<Long> {

    @ApiModelProperty
    private Long id;

    @ApiModelProperty("分组名称")
    private String groupName;

    @ApiModelProperty("所属分类Id")
    private Long userClassifyId;

    /**
     * 0 marks a dynamic group and 1 a static one; as an Integer it is null when the request leaves
     * it out.
     */
    @ApiModelProperty("分组类型 0-动态,1-静态")
    private Integer groupType;

    /**
     * Codes: 0 condition filter, 1 manual import, 2 saved from active marketing. Code 2 is the
     * case in which the marketing fields further down are filled.
     */
    @ApiModelProperty("创建类型 0-条件筛选,1-手工导入,2-主动营销保存")
    private Integer createType;

    /**
     * A stored count as a Long; this class does not compute it from the members.
     */
    @ApiModelProperty("会员人数")
    private Long memberNum;

    /**
     * Search condition as JSON text, parsed into a ConditionValueDTO.
     */
    @ApiModelProperty("条件")
    private String conditionValue;

    /**
     * Together with mktPageNodeId, this names the marketing task node whose records are read.
     */
    @ApiModelProperty("主动营销任务Id")
    private Long mktId;

    @ApiModelProperty("主动营销任务节点Id")
    private Long mktPageNodeId;

    /**
     * When this is null, status is stored in its place on the relation, so a caller that sets both
     * sees refValue win.
     */
    @ApiModelProperty("条件字段")
    private String refValue;

    /**
     * Node record status; stored as the relation's refValue when no refValue is given.
     */
    @ApiModelProperty("节点记录状态")
    private Integer status;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getUserClassifyId() {
        return userClassifyId;
    }

    public void setUserClassifyId(Long userClassifyId) {
        this.userClassifyId = userClassifyId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getCreateType() {
        return createType;
    }

    public void setCreateType(Integer createType) {
        this.createType = createType;
    }

    public Long getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(Long memberNum) {
        this.memberNum = memberNum;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    public Long getMktId() {
        return mktId;
    }

    public void setMktId(Long mktId) {
        this.mktId = mktId;
    }

    public Long getMktPageNodeId() {
        return mktPageNodeId;
    }

    public void setMktPageNodeId(Long mktPageNodeId) {
        this.mktPageNodeId = mktPageNodeId;
    }

    public String getRefValue() {
        return refValue;
    }

    public void setRefValue(String refValue) {
        this.refValue = refValue;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
