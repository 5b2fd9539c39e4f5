/*
 * Describes one outgoing WeChat message. It is sent from the sub-account named by wechatId to
 * either a group (wechatChatroomId) or a friend (wechatFriendId). msgType selects how content is
 * read: as plain text, a media url or a JSON string, as listed in the API notes. The class only
 * stores these values. It does not check that exactly one target is set or that content matches
 * msgType.
 */
package com.calvatro.crm.model.guide.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class WechatSendMessageDTO implements Serializable {

    /**
     * The fixed serialVersionUID keeps the serialized form stable across builds as long as the
     * fields stay compatible. Changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 9142832315673206825L;


    @ApiModelProperty("微信小号的wxid")
    private String wechatId;


    @ApiModelProperty("群主键id，wechatGroup的wechatChatroomId（发好友时留空）")
    private Long wechatChatroomId;


    @ApiModelProperty("好友主键id，wechatMember的wechatAccountId（发群消息时留空）")
    private Long wechatFriendId;


    @ApiModelProperty("消息类型，1=文本，3=图片，34=语音，43=视频，49=文件/链接，90001=带@群成员的消息")
    private Integer msgType;


    @ApiModelProperty("消息子类型（0=普通消息）")
    private Integer msgSubType;


    /**
     * content is a single String for every msgType, so structured payloads arrive as raw JSON text
     * that the receiving code must parse.
     */
    @ApiModelProperty("文本是内容\n图片和视频是url\n语音{\"url\":\"xxx\", \"durationMs\":2400}\n文件{\"type\":\"file\",\"url\":\"\"}\n链接卡片{\"type\":\"link\",\"title\":\"\",\"thumbPath\":\"icon地址\", \"url\":\"\",\"desc\":\"\"}\n@群成员{\"text\":\"@张三 你好， @李四 你也好\",\"atId\":\"wx_id,wx_id\"}")
    private String content;

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public Long getWechatChatroomId() {
        return wechatChatroomId;
    }

    public void setWechatChatroomId(Long wechatChatroomId) {
        this.wechatChatroomId = wechatChatroomId;
    }

    public Long getWechatFriendId() {
        return wechatFriendId;
    }

    public void setWechatFriendId(Long wechatFriendId) {
        this.wechatFriendId = wechatFriendId;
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
