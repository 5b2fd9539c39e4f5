/*
 * Describes one WeChat message as a persistence object annotated with mongor's EntityDesc naming
 * the wechat_send_message collection. It extends golog.model.BasePO, not the BasePO used by the
 * group and friend classes. Group messages carry wechatChatroomId and chatroomId, which stay empty
 * for friend messages. How content is read depends on msgType. Sender details appear both as the
 * free-form sender map and as flat sender fields. Most fields carry mongor Rule annotations and a
 * subset is marked FieldDesc update NEVER. Accessors do plain reads and writes.
 */
package com.calvatro.crm.model.guide.po;

import golog.model.BasePO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

import mongor.EntityDesc;
import mongor.FieldDesc;
import mongor.Rule;
import mongor.RuleRepeatHolder;
import mongor.RuleType;

@EntityDesc(collection = "wechat_send_message")
public class WechatSendMessagePO extends BasePO implements Serializable {

    /**
     * Fixed so that serialized instances stay readable across compatible changes to the class.
     * Without it, Java serialization derives an id from the class shape, which any field change
     * would alter.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the only field with two rules, grouped by RuleRepeatHolder: a GREATER_THAN rule
     * under the name preMessageId and a strict COLLISION rule under messageId. It is also the only
     * field given a FieldDesc sort, set to -1.
     */
    @RuleRepeatHolder({
            @Rule(field = "preMessageId", type = RuleType.GREATER_THAN),
            @Rule(field = "messageId", type = RuleType.COLLISION, strict = true)
    })
    @FieldDesc(sort = -1, update = FieldDesc.When.NEVER)
    @ApiModelProperty("messageId")
    private Long messageId;

    /**
     * Unlike chatroomId below, this numeric group key has no FieldDesc update NEVER. Each Rule
     * from here on names its field by a string equal to the Java field name, so renaming a field
     * means changing that string too to keep them matching.
     */
    @Rule(field = "wechatChatroomId", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("群主键id（发好友时留空）")
    private Long wechatChatroomId;

    @FieldDesc(update = FieldDesc.When.NEVER)
    @Rule(field = "chatroomId", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("群id（发好友时留空）")
    private String chatroomId;

    /**
     * This field has no Rule or FieldDesc. Nothing keeps the map consistent with the flat
     * senderWechatId, senderAvatar, senderAlias and senderNickname fields, so a writer has to fill
     * both forms if readers use both.
     */
    @ApiModelProperty("发送信息")
    private Map<String, Object> sender;

    @FieldDesc(update = FieldDesc.When.NEVER)
    @Rule(field = "wechatId", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("微信小号的wxid")
    private String wechatId;

    @FieldDesc(update = FieldDesc.When.NEVER)
    @Rule(field = "friendWechatId", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("好友的wxid")
    private String friendWechatId;

    @Rule(field = "friendAlias", type = RuleType.COLLISION)
    @ApiModelProperty("好友别名")
    private String friendAlias;

    @Rule(field = "wechatFriendId", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("好友主键id")
    private Long wechatFriendId;

    @Rule(field = "wechatAccountId", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("微信账户id")
    private Long wechatAccountId;

    @Rule(field = "tenantId", type = RuleType.COLLISION)
    @ApiModelProperty("租户id")
    private Integer tenantId;

    @Rule(field = "accountId", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("当前所属账号id")
    private Integer accountId;

    @Rule(field = "synergyAccountId", type = RuleType.COLLISION)
    @ApiModelProperty("协同账户id（已废弃）")
    private Integer synergyAccountId;

    /**
     * msgType and msgSubType are boxed Integers. Comparing two of them with == compares references
     * outside the small cached range, so a stored 90001 need not equal another 90001. Use equals,
     * or unbox after a null check.
     */
    @Rule(field = "msgType", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("消息类型，1=文本，3=图片，34=语音，43=视频，49=文件/链接，90001=带@群成员的消息")
    private Integer msgType;

    @Rule(field = "msgSubType", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("消息子类型（0=普通消息）")
    private Integer msgSubType;

    /**
     * Typed as Object because its shape follows msgType: a plain string for text, image and video,
     * a structured value for voice, file, link and at-member messages. Callers check msgType
     * before casting. It carries no Rule.
     */
    @FieldDesc(update = FieldDesc.When.NEVER)
    @ApiModelProperty("文本是内容，图片和视频是url，语音是{“url”: “”, “durationMs”:0}，文件{“type”: “file”,”url”:””}，链接{“type”:”link”,”title”:””,”thumbPath”:”icon地址”, “url”:””,”desc”:””}，@群成员{“text”:””,”atId”:”wx_id,wx_id”}")
    private Object content;

    /**
     * Three message ids live in this class: messageId as Long, msgSvrId as String and msgId as
     * Integer. Because their types differ, none can be assigned to another without conversion.
     */
    @Rule(field = "msgSvrId", type = RuleType.COLLISION)
    @ApiModelProperty("消息官方服务店id")
    private String msgSvrId;

    /**
     * isSend, isDeleted and recalled are Boolean wrappers that may be null. Unboxing a null one in
     * an if or with ! throws NullPointerException, and Boolean.TRUE.equals avoids that.
     */
    @FieldDesc(update = FieldDesc.When.NEVER)
    @Rule(field = "isSend", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("是否是微信小号发出")
    private Boolean isSend;

    @Rule(field = "isDeleted", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("是否已删除")
    private Boolean isDeleted;

    /**
     * deletedTime and createTime are Strings with no format enforced here. Comparing them as text
     * orders them by time only if every writer uses one fixed-width format.
     */
    @Rule(field = "deletedTime", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("删除时间")
    private String deletedTime;

    /**
     * Only the listed codes are documented, and nothing here rejects other values.
     */
    @Rule(field = "sendStatus", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("发送状态0,1,2,11")
    private Integer sendStatus;

    @Rule(field = "createTime", type = RuleType.COLLISION)
    @ApiModelProperty("创建时间（入库时间）")
    private String createTime;

    /**
     * Held as Integer, so no value above 2147483647 fits.
     */
    @Rule(field = "wechatTime", type = RuleType.COLLISION)
    @ApiModelProperty("手机微信数据库的原始时间")
    private Integer wechatTime;

    @Rule(field = "origin", type = RuleType.COLLISION)
    @ApiModelProperty("消息产生的来源（不同地方产生，消息内容格式有所不同，origin是内容格式化输出的依据之一）0，1")
    private Integer origin;

    @Rule(field = "msgId", type = RuleType.COLLISION)
    @ApiModelProperty("手机上的本地id（删除消息敏感行为对照使用）")
    private Integer msgId;

    @Rule(field = "recalled", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("已撤回")
    private Boolean recalled;

    @Rule(field = "senderWechatId", type = RuleType.COLLISION, strict = true)
    @ApiModelProperty("发送方wechatId")
    private String senderWechatId;

    /**
     * The five display fields from here on have FieldDesc update NEVER but no Rule, unlike
     * senderWechatId, which has a strict COLLISION rule.
     */
    @FieldDesc(update = FieldDesc.When.NEVER)
    @ApiModelProperty("好友头像")
    private String friendAvatar;
    @FieldDesc(update = FieldDesc.When.NEVER)
    @ApiModelProperty("好友昵称")
    private String friendNickname;
    @FieldDesc(update = FieldDesc.When.NEVER)

    @ApiModelProperty("发送方头像")
    private String senderAvatar;
    @FieldDesc(update = FieldDesc.When.NEVER)

    @ApiModelProperty("发送方微信号")
    private String senderAlias;
    @FieldDesc(update = FieldDesc.When.NEVER)

    @ApiModelProperty("发送方昵称")
    private String senderNickname;


    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Long getWechatChatroomId() {
        return wechatChatroomId;
    }

    public void setWechatChatroomId(Long wechatChatroomId) {
        this.wechatChatroomId = wechatChatroomId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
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

    public Long getWechatFriendId() {
        return wechatFriendId;
    }

    public void setWechatFriendId(Long wechatFriendId) {
        this.wechatFriendId = wechatFriendId;
    }

    public Long getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatAccountId(Long wechatAccountId) {
        this.wechatAccountId = wechatAccountId;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Integer getSynergyAccountId() {
        return synergyAccountId;
    }

    public void setSynergyAccountId(Integer synergyAccountId) {
        this.synergyAccountId = synergyAccountId;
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

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getMsgSvrId() {
        return msgSvrId;
    }

    public void setMsgSvrId(String msgSvrId) {
        this.msgSvrId = msgSvrId;
    }

    /**
     * The getter keeps the is prefix in its name, so bean tools see the property as isSend rather
     * than send.
     */
    public Boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(Boolean isSend) {
        this.isSend = isSend;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * The parameter is named deleted, so the field is assigned without a this qualifier. Renaming
     * the parameter to isDeleted would make this line assign the parameter to itself.
     */
    public void setIsDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public String getDeletedTime() {
        return deletedTime;
    }

    public void setDeletedTime(String deletedTime) {
        this.deletedTime = deletedTime;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getWechatTime() {
        return wechatTime;
    }

    public void setWechatTime(Integer wechatTime) {
        this.wechatTime = wechatTime;
    }

    public Integer getOrigin() {
        return origin;
    }

    public void setOrigin(Integer origin) {
        this.origin = origin;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public Boolean getRecalled() {
        return recalled;
    }

    public void setRecalled(Boolean recalled) {
        this.recalled = recalled;
    }

    public String getFriendAvatar() {
        return friendAvatar;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    public void setFriendNickname(String friendNickname) {
        this.friendNickname = friendNickname;
    }

    /**
     * Returns the same map reference this object holds, so a caller that mutates it changes this
     * message's sender data.
     */
    public Map<String, Object> getSender() {
        return sender;
    }

    public void setSender(Map<String, Object> sender) {
        this.sender = sender;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getSenderAlias() {
        return senderAlias;
    }

    public void setSenderAlias(String senderAlias) {
        this.senderAlias = senderAlias;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public String getSenderWechatId() {
        return senderWechatId;
    }

    public void setSenderWechatId(String senderWechatId) {
        this.senderWechatId = senderWechatId;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }
}
