/*
 * Holds one member type row: its name, code, type number, description, member count, WeChat card
 * id and card background picture. Each member is a plain field with a getter and setter that store
 * and return the value as given, null included.
 */
package com.calvatro.crm.model.user.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * <p>
 * 会员类型表 PO
 * </p>
 * type is the member type number levels refer to (UcMembershipLevelPO.memberType); new types take
 * the highest number plus one.
 */
public class MemberTypePO extends BasePO {

    /**
     * 会员类型名称
     */
    private String name;

    /**
     * 会员类型编码
     */
    private String code;

    /**
     * 会员类型 1-普通会员
     */
    private Integer type;

    /**
     * 描述
     */
    private String description;

    /**
     * 会员数量
     */
    private Long memberCount;

    /**
     * 微信卡券id
     */
    private String wechatCardId;

    /**
     * 微信卡券背景图
     */
    private String wechatCardBackgroundPicUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * type is an Integer, the same kind of value as UcMembershipLevelPO.memberType and
     * MemberTypeVO.type, while code is a separate String that nothing here ties to it.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Long, as MemberTypeVO.memberCount is too, so a count moves between the two without
     * conversion.
     */
    public Long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Long memberCount) {
        this.memberCount = memberCount;
    }

    public String getWechatCardId() {
        return wechatCardId;
    }

    public void setWechatCardId(String wechatCardId) {
        this.wechatCardId = wechatCardId;
    }

    /**
     * MemberTypeVO has no field for the background picture.
     */
    public String getWechatCardBackgroundPicUrl() {
        return wechatCardBackgroundPicUrl;
    }

    public void setWechatCardBackgroundPicUrl(String wechatCardBackgroundPicUrl) {
        this.wechatCardBackgroundPicUrl = wechatCardBackgroundPicUrl;
    }
}
