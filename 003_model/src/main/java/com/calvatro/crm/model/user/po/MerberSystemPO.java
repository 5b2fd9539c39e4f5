package com.calvatro.crm.model.user.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

/**
 * <p>
 * 会员体系 PO
 * </p>
 * A member system rule: its title with the member type, member level and channel code it applies
 * to.
 */
public class MerberSystemPO extends BasePO {

    /**
     * 名称
     */
    private String title;

    /**
     * 会员类型
     */
    private String memberType;

    /**
     * 会员等级
     */
    private String memberLevel;

    /**
     * 渠道编码
     */
    private String channelCode;

    /**
     * 入库更新时间
     */
    private Date updateTimeDb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Held as a String, unlike the Integer memberType of UcMembershipLevelPO, so comparing the two
     * needs a conversion.
     */
    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * The getter returns the stored Date itself, so changing it changes this object.
     */
    public Date getUpdateTimeDb() {
        return updateTimeDb;
    }

    public void setUpdateTimeDb(Date updateTimeDb) {
        this.updateTimeDb = updateTimeDb;
    }
}
