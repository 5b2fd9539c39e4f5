/*
 * Records, for one user, the mall system code, the channel, and the member type and level the user
 * holds in that channel.
 */
package com.calvatro.crm.model.account.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 用户渠道: a user's member type and level in one channel of a mall system.
 */
public class UUserChannelPO extends BasePO {

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 体系编码
     */
    private String sysCode;

    /**
     * 渠道id，存渠道编码
     */
    private String channelId;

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
     * Kept as text, as the callers read it.
     */
    private String memberLevelId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    /**
     * channelId holds a channel code, so it carries the same kind of value as channelCode rather
     * than a numeric id.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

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
     * A String, unlike the Long memberTypeId beside it. Comparing it with a numeric level id needs
     * a conversion such as Long.valueOf, which throws NumberFormatException on text that is not a
     * number.
     */
    public String getMemberLevelId() {
        return memberLevelId;
    }

    public void setMemberLevelId(String memberLevelId) {
        this.memberLevelId = memberLevelId;
    }
}
