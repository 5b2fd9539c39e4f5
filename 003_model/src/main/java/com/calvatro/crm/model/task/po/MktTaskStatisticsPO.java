/*
 * Delivery counters for one node of one task. It covers three channels (SMS, WeChat and coupons),
 * and each has a total, a success count and a fail count. The class stores the nine counters as
 * given and derives nothing from them. It does not check that success plus fail equals the total,
 * so a row with smsCount 10, smsSuccessCount 7 and smsFailCount 2 is kept as is.
 */
package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

public class MktTaskStatisticsPO extends BasePO {

    /**
     * Together with nodeId this places the counters at one node of one task; neither id is checked
     * here.
     */
    private Long taskId;

    private Long nodeId;

    /**
     * Every counter is a boxed Integer, so an unset one is null rather than 0, and using it in
     * arithmetic without a null check throws on unboxing.
     */
    private Integer smsCount;

    /**
     * Success and fail are stored apart from the total; computing a rate such as 7 of 10 is left
     * to the reader, who must also guard a zero or null total.
     */
    private Integer smsSuccessCount;

    private Integer smsFailCount;

    /**
     * The WeChat channel uses the same total, success and fail layout as SMS, with the same lack
     * of cross-checks.
     */
    private Integer wechatCount;

    private Integer wechatSuccessCount;

    private Integer wechatFailCount;

    /**
     * The coupon channel repeats the same three-counter layout; nothing stops a fail count from
     * exceeding its total.
     */
    private Integer couponCount;

    private Integer couponSuccessCount;

    private Integer couponFailCount;

    public void setTaskId(Long taskId){
        this.taskId = taskId;
    }

    public Long getTaskId(){
        return taskId;
    }

    public void setNodeId(Long nodeId){
        this.nodeId = nodeId;
    }

    public Long getNodeId(){
        return nodeId;
    }

    public void setSmsCount(Integer smsCount){
        this.smsCount = smsCount;
    }

    public Integer getSmsCount(){
        return smsCount;
    }

    public void setSmsSuccessCount(Integer smsSuccessCount){
        this.smsSuccessCount = smsSuccessCount;
    }

    public Integer getSmsSuccessCount(){
        return smsSuccessCount;
    }

    public void setSmsFailCount(Integer smsFailCount){
        this.smsFailCount = smsFailCount;
    }

    public Integer getSmsFailCount(){
        return smsFailCount;
    }

    public void setWechatCount(Integer wechatCount){
        this.wechatCount = wechatCount;
    }

    public Integer getWechatCount(){
        return wechatCount;
    }

    public void setWechatSuccessCount(Integer wechatSuccessCount){
        this.wechatSuccessCount = wechatSuccessCount;
    }

    public Integer getWechatSuccessCount(){
        return wechatSuccessCount;
    }

    public void setWechatFailCount(Integer wechatFailCount){
        this.wechatFailCount = wechatFailCount;
    }

    public Integer getWechatFailCount(){
        return wechatFailCount;
    }

    public void setCouponCount(Integer couponCount){
        this.couponCount = couponCount;
    }

    public Integer getCouponCount(){
        return couponCount;
    }

    public void setCouponSuccessCount(Integer couponSuccessCount){
        this.couponSuccessCount = couponSuccessCount;
    }

    public Integer getCouponSuccessCount(){
        return couponSuccessCount;
    }

    public void setCouponFailCount(Integer couponFailCount){
        this.couponFailCount = couponFailCount;
    }

    public Integer getCouponFailCount(){
        return couponFailCount;
    }


}
