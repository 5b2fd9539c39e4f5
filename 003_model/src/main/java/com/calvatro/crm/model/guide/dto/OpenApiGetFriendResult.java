/*
 * Wraps a one-friend lookup result: the friend record plus the WeChat account it belongs to,
 * alongside the fields OpenApiBaseResultDTO supplies. Both references start null and are returned
 * as stored.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;

/**
 * 微信服务-查询好友结构
 */
public class OpenApiGetFriendResult extends OpenApiBaseResultDTO implements Serializable {
    private static final long serialVersionUID = 7943154462677005708L;

    private WechatFriendDTOForOpenApi friend;

    private WechatAccountDTO wechatAccount;

    public WechatFriendDTOForOpenApi getFriend() {
        return friend;
    }

    public void setFriend(WechatFriendDTOForOpenApi friend) {
        this.friend = friend;
    }

    public WechatAccountDTO getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(WechatAccountDTO wechatAccount) {
        this.wechatAccount = wechatAccount;
    }
}
