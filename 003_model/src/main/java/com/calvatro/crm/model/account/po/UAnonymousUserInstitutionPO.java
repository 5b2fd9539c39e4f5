/*
 * Gives the member type id and member level id that anonymous users get in one channel, keyed by
 * channelCode.
 */
package com.calvatro.crm.model.account.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 匿名用户体系: the member type and level an anonymous user gets in a channel.
 */
public class UAnonymousUserInstitutionPO extends BasePO {

    /**
     * 渠道编码
     */
    private String channelCode;

    /**
     * 会员类型id
     */
    private Long memberTypeId;

    /**
     * 会员等级id
     */
    private Long memberLevelId;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Long memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    /**
     * The level id is a Long here, while UUserChannelPO keeps its memberLevelId as a String, so
     * comparing the two needs a conversion.
     */
    public Long getMemberLevelId() {
        return memberLevelId;
    }

    public void setMemberLevelId(Long memberLevelId) {
        this.memberLevelId = memberLevelId;
    }
}
