package com.calvatro.crm.model.account.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Names the user whose consumption is asked from the search service.
 */
@ApiModel("用户入参VO")
public class UserInputVO implements Serializable {

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * userId is null until set. Unboxing it to long without a check throws NullPointerException.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
