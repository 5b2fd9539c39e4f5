package com.calvatro.crm.model.memberLabel.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>
 * 用户会员标签 VO
 * </p>
 * One row of a user's member labels: id is the label id and userId the user holding it; a user
 * without labels comes with a null id.
 */
@ApiModel(value = "用户会员标签VO")
public class UserMemberLabelVO extends BaseVO {

    @ApiModelProperty(value = "用户id")
    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
