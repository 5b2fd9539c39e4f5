/*
 * API view of a user classification, carrying the same single name field as UserClassifyPO on top
 * of whatever BaseVO provides.
 */
package com.calvatro.crm.model.group.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("用户分类表VO")
public class UserClassifyVO extends BaseVO {
    @ApiModelProperty("分类名称")
    private String classifyName;

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
