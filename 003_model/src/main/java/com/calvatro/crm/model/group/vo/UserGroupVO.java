/*
 * API view of a user group, with the same six fields and types as UserGroupPO, here documented for
 * Swagger. Group type and create type are Integer codes whose allowed values appear only in their
 * annotations, so nothing in this class enforces them.
 */
package com.calvatro.crm.model.group.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("用户分组表VO")
public class UserGroupVO extends BaseVO {
    @ApiModelProperty("分组名称")
    private String groupName;
    @ApiModelProperty("所属分类Id")
    private Long userClassifyId;
    @ApiModelProperty("分组类型 0-动态,1-静态")
    private Integer groupType;
    /**
     * The code set is fixed only by this annotation; the setter accepts any Integer, null
     * included.
     */
    @ApiModelProperty("创建类型 0-条件筛选,1-手工导入,2-主动营销保存")
    private Integer createType;
    /**
     * Long wrapper, so null means the count was never set, which differs from a group that has 0
     * members.
     */
    @ApiModelProperty("会员人数")
    private Long memberNum;
    // 查询条件
    @ApiModelProperty("条件")
    private String conditionValue;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setUserClassifyId(Long userClassifyId) {
        this.userClassifyId = userClassifyId;
    }

    public Long getUserClassifyId() {
        return userClassifyId;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setCreateType(Integer createType) {
        this.createType = createType;
    }

    public Integer getCreateType() {
        return createType;
    }

    public void setMemberNum(Long memberNum) {
        this.memberNum = memberNum;
    }

    public Long getMemberNum() {
        return memberNum;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }
}
