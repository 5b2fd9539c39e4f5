/*
 * Carries one batch send request for a WeChat account. It holds the sending account's wxid, either
 * target chatroom ids or target friend ids, a message type and subtype, and a content string whose
 * shape depends on the type. The class only holds values: nothing checks that exactly one target
 * list is filled, or that the content matches msgType.
 */
package com.calvatro.crm.model.guide.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * [微信服务发送消息bodyDTO]
 *
 */
public class BatchSendMessageDTO implements Serializable {

    private static final long serialVersionUID = 3821699929898546479L;

    @ApiModelProperty(value = "微信小号的wxid", notes = "")
    private String wechatId;

    @ApiModelProperty(value = "群主键id（发好友时留空）", notes = "")
    private List<Long> wechatChatroomIdList;

    @ApiModelProperty(value = "好友主键id（发群消息时留空）", notes = "")
    private List<Long> wechatFriendIdList;

    /**
     * Boxed Integer, so an unset type reads as null. Content has to be built to match the type set
     * here. For example, msgType 34 needs the JSON voice object with url and durationMs, not plain
     * text.
     */
    @ApiModelProperty(value = "消息类型，1=文本，3=图片，34=语音，43=视频，49=文件/链接，90001=带@群成员的消息", notes = "")
    private Integer msgType;

    @ApiModelProperty(value = "消息子类型（0=普通消息）", notes = "")
    private Integer msgSubType;

    @ApiModelProperty(value = "文本是内容\n" +
            "图片和视频是url\n" +
            "语音{\"url\":\"xxx\", \"durationMs\":2400}\n" +
            "文件{\"type\":\"file\",\"url\":\"\"}\n" +
            "链接卡片{\"type\":\"link\",\"title\":\"\",\"thumbPath\":\"icon地址\", \"url\":\"\",\"desc\":\"\"}\n" +
            "@群成员{\"text\":\"@张三 你好， @李四 你也好\",\"atId\":\"wx_id,wx_id\"}", notes = "")
    private String content;

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<Long> getWechatChatroomIdList() {
        return wechatChatroomIdList;
    }

    public void setWechatChatroomIdList(List<Long> wechatChatroomIdList) {
        this.wechatChatroomIdList = wechatChatroomIdList;
    }

    public List<Long> getWechatFriendIdList() {
        return wechatFriendIdList;
    }

    public void setWechatFriendIdList(List<Long> wechatFriendIdList) {
        this.wechatFriendIdList = wechatFriendIdList;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getMsgSubType() {
        return msgSubType;
    }

    public void setMsgSubType(Integer msgSubType) {
        this.msgSubType = msgSubType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
