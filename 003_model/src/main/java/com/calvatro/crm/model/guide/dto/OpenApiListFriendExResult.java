/*
 * Friend list response that inherits ret from OpenApiBaseResultDTO and adds the friends list.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 微信服务-好友列表扩展接口返回结构
 */
public class OpenApiListFriendExResult extends OpenApiBaseResultDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each entry pairs a friend with its owning sub-account.
     */
    private List<WechatFriendDTO> friends;

    public List<WechatFriendDTO> getFriends() {
        return friends;
    }

    public void setFriends(List<WechatFriendDTO> friends) {
        this.friends = friends;
    }
}
