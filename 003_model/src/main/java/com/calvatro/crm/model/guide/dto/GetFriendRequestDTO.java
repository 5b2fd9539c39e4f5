/*
 * Holds the keys for looking up one friend. The owning account is given by numeric id or wxid, and
 * the friend by numeric id, wxid or alias. The fields are independent and unchecked.
 */
package com.calvatro.crm.model.guide.dto;

public class GetFriendRequestDTO {

    /**
     * Declared as Integer, unlike the Long account ids in GuideDeviceDTO and WechatGroupDTO, so
     * copying between them needs an explicit conversion.
     */
    private Integer wechatAccountId;

    private String wechatId;

    private Integer wechatFriendId;

    private String friendWechatId;

    private String friendAlias;

    public Integer getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatAccountId(Integer wechatAccountId) {
        this.wechatAccountId = wechatAccountId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public Integer getWechatFriendId() {
        return wechatFriendId;
    }

    public void setWechatFriendId(Integer wechatFriendId) {
        this.wechatFriendId = wechatFriendId;
    }

    public String getFriendWechatId() {
        return friendWechatId;
    }

    public void setFriendWechatId(String friendWechatId) {
        this.friendWechatId = friendWechatId;
    }

    public String getFriendAlias() {
        return friendAlias;
    }

    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
    }
}
