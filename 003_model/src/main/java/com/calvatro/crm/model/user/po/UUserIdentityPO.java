/*
 * Maps one user identity row: the user id, the ids of the user's member type and level, location
 * and WeChat subscription fields, and the time order points were last updated. All fields are
 * plain, and every accessor stores or returns the value unchanged, so nulls pass through.
 */
package com.calvatro.crm.model.user.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

/**
 * <p>
 * 用户身份表 PO
 * </p>
 * One row per user (userId), with the member type and level and the WeChat subscription data.
 */
public class UUserIdentityPO extends BasePO {

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 用户类型
     */
    private Long memberTypeId;

    /**
     * 用户等级
     */
    private Long memberLevelId;

    /**
     * 用户所在国家
     */
    private String country;

    /**
     * 用户所在省份
     */
    private String province;

    /**
     * 用户所在城市
     */
    private String city;

    /**
     * 用户是否订阅该公众号标识，1-关注0-未关注
     */
    private Integer subscribe;

    /**
     * 用户关注时间
     */
    private Date subscribeTime;

    /**
     * 订单积分最近更新时间，滚动积分到期由此起算
     */
    private Date orderPointUpdateTime;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * A Long id, not the Integer type number held in MemberTypePO.type; MemberInstitutionDetailVO
     * carries both of them side by side, and neither is derived from the other.
     */
    public Long getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Long memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public Long getMemberLevelId() {
        return memberLevelId;
    }

    public void setMemberLevelId(Long memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Per the field comment, 1 means subscribed and 0 not; as an Integer it can also be null,
     * which the accessors pass through unchanged.
     */
    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public Date getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(Date subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    /**
     * UUserIdentityVO carries this same field, together with the orderPointNoticeTimeStart and
     * orderPointNoticeTimeEnd pair that bounds the point expiry reminder.
     */
    public Date getOrderPointUpdateTime() {
        return orderPointUpdateTime;
    }

    public void setOrderPointUpdateTime(Date orderPointUpdateTime) {
        this.orderPointUpdateTime = orderPointUpdateTime;
    }
}
