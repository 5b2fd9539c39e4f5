/*
 * API view of the link between a user group and a marketing task node, with the same four fields
 * and types as UserGroupMktRelationPO. All fields are nullable wrapper types, so an unset id reads
 * as null rather than zero.
 */
package com.calvatro.crm.model.group.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("用户分组和主动营销关系表VO")
public class UserGroupMktRelationVO extends BaseVO {
    @ApiModelProperty("用户分组Id")
    private Long userGroupId;
    @ApiModelProperty("主动营销任务Id")
    private Long mktId;
    @ApiModelProperty("主动营销任务节点Id")
    private Long mktPageNodeId;

    /**
     * Opaque string that is labelled a condition field; this class neither parses nor validates
     * it.
     */
    @ApiModelProperty("条件字段")
    private String refValue;

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getUserGroupId() {
        return userGroupId;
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
