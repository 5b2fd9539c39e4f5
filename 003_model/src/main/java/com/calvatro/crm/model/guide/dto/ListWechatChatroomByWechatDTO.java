/*
 * Carries the chatrooms listed for one WeChat account, on top of the result fields inherited from
 * WechatResultDTO. The list stays null until it is set.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;
import java.util.List;

public class ListWechatChatroomByWechatDTO extends WechatResultDTO implements Serializable {

    private static final long serialVersionUID = 1931201056780112024L;

    private List<WechatChatroomDTO> wechatChatrooms;

    public List<WechatChatroomDTO> getWechatChatrooms() {
        return wechatChatrooms;
    }

    public void setWechatChatrooms(List<WechatChatroomDTO> wechatChatrooms) {
        this.wechatChatrooms = wechatChatrooms;
    }
}
