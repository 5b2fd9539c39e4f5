/*
 * Carries one link from a user group to an active marketing task and node, with refValue naming
 * the condition field. Its id is reached through IBaseId<Long> for updates.
 */
package com.calvatro.crm.model.group.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Link between a user group and an active marketing task node, to add or update.
 */
@ApiModel("用户分组和主动营销关系表DTO")
public class UserGroupMktRelationDTO implements IEntity, IBaseId<Long> {

    @ApiModelProperty
    private Long id;

    @ApiModelProperty("用户分组Id")
    private Long userGroupId;

    @ApiModelProperty("主动营销任务Id")
    private Long mktId;

    @ApiModelProperty("主动营销任务节点Id")
    private Long mktPageNodeId;

    /**
     * A String, so a numeric status stored here is kept as its text form.
     */
    @ApiModelProperty("条件字段")
    private String refValue;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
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
}
