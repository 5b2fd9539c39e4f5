/*
 * Holds delivery counts for a marketing task, keyed by taskId and nodeId, across three channels:
 * SMS, WeChat and coupons. Each channel has a planned count, a success count and a failure count.
 * The class only stores and returns these numbers; it computes no totals or rates and does not
 * check that success plus failure equals the planned count.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("营销任务统计表VO")
public class MktTaskStatisticsVO extends BaseVO {

    @ApiModelProperty("任务ID")
    private Long taskId;
    /**
     * Because nodeId sits beside taskId, one task can have a separate statistics row for each
     * node. All count fields below are boxed Integer with no initial value, so a count that is
     * never set stays null, unlike the zero defaults in TaskNodeStatisticsVO; code that sums them
     * must handle null.
     */
    @ApiModelProperty("节点ID")
    private Long nodeId;
    /**
     * SMS and WeChat counts are numbers of people, while the coupon counts are numbers of coupons.
     * The channels are in different units, so their counts cannot be added together as one
     * audience figure.
     */
    @ApiModelProperty("短信应触达人数")
    private Integer smsCount;
    @ApiModelProperty("短信实际触达人数")
    private Integer smsSuccessCount;
    @ApiModelProperty("短信失败人数")
    private Integer smsFailCount;
    @ApiModelProperty("微信应触达人数")
    private Integer wechatCount;
    @ApiModelProperty("微信实际触达人数")
    private Integer wechatSuccessCount;
    @ApiModelProperty("微信失败人数")
    private Integer wechatFailCount;
    @ApiModelProperty("优惠券应发放张数")
    private Integer couponCount;
    @ApiModelProperty("优惠券发放成功张数")
    private Integer couponSuccessCount;
    @ApiModelProperty("优惠券发放失败张数")
    private Integer couponFailCount;

    public void setTaskId(Long taskId){
        this.taskId = taskId;
    }

    public Long getTaskId(){
        return this.taskId;
    }
    public void setNodeId(Long nodeId){
        this.nodeId = nodeId;
    }

    public Long getNodeId(){
        return this.nodeId;
    }
    public void setSmsCount(Integer smsCount){
        this.smsCount = smsCount;
    }

    public Integer getSmsCount(){
        return this.smsCount;
    }
    public void setSmsSuccessCount(Integer smsSuccessCount){
        this.smsSuccessCount = smsSuccessCount;
    }

    public Integer getSmsSuccessCount(){
        return this.smsSuccessCount;
    }
    public void setSmsFailCount(Integer smsFailCount){
        this.smsFailCount = smsFailCount;
    }

    public Integer getSmsFailCount(){
        return this.smsFailCount;
    }
    public void setWechatCount(Integer wechatCount){
        this.wechatCount = wechatCount;
    }

    public Integer getWechatCount(){
        return this.wechatCount;
    }
    public void setWechatSuccessCount(Integer wechatSuccessCount){
        this.wechatSuccessCount = wechatSuccessCount;
    }

    public Integer getWechatSuccessCount(){
        return this.wechatSuccessCount;
    }
    public void setWechatFailCount(Integer wechatFailCount){
        this.wechatFailCount = wechatFailCount;
    }

    public Integer getWechatFailCount(){
        return this.wechatFailCount;
    }
    public void setCouponCount(Integer couponCount){
        this.couponCount = couponCount;
    }

    public Integer getCouponCount(){
        return this.couponCount;
    }
    public void setCouponSuccessCount(Integer couponSuccessCount){
        this.couponSuccessCount = couponSuccessCount;
    }

    public Integer getCouponSuccessCount(){
        return this.couponSuccessCount;
    }
    public void setCouponFailCount(Integer couponFailCount){
        this.couponFailCount = couponFailCount;
    }

    public Integer getCouponFailCount(){
        return this.couponFailCount;
    }
}
