package com.calvatro.crm.model.interests.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>
 * 权益 VO
 * </p>
 * One benefit inside an interests group, pointing at InterestsGroupVO through groupId.
 */
@ApiModel(value = "权益VO")
public class InterestsVO extends BaseVO {

    /**
     * Rows that share a groupId make up that group's interestsList.
     */
    @ApiModelProperty(value = "权益分组id")
    private Long groupId;

    /**
     * Holds the numeric type of InterestsTypeEnum.
     */
    @ApiModelProperty(value = "权益类型")
    private Integer type;

    /**
     * Kept as text: a number for discount and points benefits, a JSON array for coupon benefits.
     */
    @ApiModelProperty(value = "权益参数")
    private String param;

    @ApiModelProperty(value = "状态")
    private Integer status;

    /**
     * Stored as text, not as a number. Convert it before doing any arithmetic with it.
     */
    @ApiModelProperty(value = "成本")
    private String cost;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Parse this according to type: a number for discount and points benefits, a JSON array for
     * coupon benefits.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
