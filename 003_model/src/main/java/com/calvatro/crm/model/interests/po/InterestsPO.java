package com.calvatro.crm.model.interests.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * <p>
 * 权益表 PO
 * </p>
 * One benefit of an interests group, pointing at InterestsGroupPO through groupId.
 */
public class InterestsPO extends BasePO {

    /**
     * 权益分组id
     */
    private Long groupId;

    /**
     * 权益类型，InterestsTypeEnum 的 type
     */
    private Integer type;

    /**
     * 权益参数：折扣、积分类为数字，优惠券类为 JSON 数组
     */
    private String param;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 成本
     */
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
     * Parse param according to type: discount and points benefits hold a plain number, coupon
     * benefits a JSON array, so one parser cannot serve all.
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

    /**
     * cost is a String, so parse it to a number before comparing or summing.
     */
    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
