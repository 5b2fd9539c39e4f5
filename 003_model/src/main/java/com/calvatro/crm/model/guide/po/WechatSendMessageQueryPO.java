/*
 * Holds the criteria for a WeChat message lookup: ids of the sending account, friend or group
 * chat, message attributes such as type, status and deletion, a creation-time range and paging
 * values. Every field is private and reached only through a plain getter and setter, with no
 * validation and no derived values. The class is Serializable and ignores unknown JSON keys, so
 * Jackson can bind it from a payload that carries more keys than it declares, and it can pass
 * through Java serialization.
 */
package com.calvatro.crm.model.guide.po;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * With ignoreUnknown set, Jackson skips JSON properties that have no matching field instead of
 * failing with an exception, so a payload with extra keys still binds and those keys are dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WechatSendMessageQueryPO implements Serializable {

    /**
     * Fixed serialization version; if it is changed, instances serialized under the old value can
     * no longer be deserialized into this class.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "preMessageId")
    private Long preMessageId;

    @ApiModelProperty(value = "messageId")
    private Long messageId;

    @ApiModelProperty(value = "群主键id（发好友时留空）")
    private Long wechatChatroomId;

    @ApiModelProperty(value = "群id（官方）")
    private String chatroomId;

    @ApiModelProperty(value = "微信小号的wxid")
    private String wechatId;

    @ApiModelProperty(value = "好友的wxid")
    private String friendWechatId;

    @ApiModelProperty(value = "好友别名")
    private String friendAlias;

    @ApiModelProperty(value = "好友主键id")
    private Integer wechatFriendId;

    @ApiModelProperty(value = "微信账户id")
    private Integer wechatAccountId;

    @ApiModelProperty(value = "租户id")
    private Integer tenantId;

    @ApiModelProperty(value = "当前所属账号id")
    private Integer accountId;

    @ApiModelProperty(value = "协同账户id（已废弃）")
    private Integer synergyAccountId;

    /**
     * Boxed like the other ids and flags, so an absent value stays null here rather than becoming
     * 0; the numeric codes are stored as given and are not checked against the listed values.
     */
    @ApiModelProperty(value = "消息类型，1=文本，3=图片，34=语音，43=视频，49=文件/链接，90001=带@群成员的消息")
    private Integer msgType;

    @ApiModelProperty(value = "消息子类型（0=普通消息）")
    private Integer msgSubType;

    @ApiModelProperty(value = "消息官方服务店id")
    private String msgSvrId;

    /**
     * Boolean wrapper, so it has three states: true, false, and null when not supplied.
     */
    @ApiModelProperty(value = "是否是微信小号发出")
    private Boolean isSend;

    @ApiModelProperty(value = "是否已删除")
    private Boolean isDeleted;

    /**
     * Kept as a String, unlike createTimeFrom and createTimeTo, which are Date, so this class
     * parses and enforces no date format for it.
     */
    @ApiModelProperty(value = "删除时间")
    private String deletedTime;
    
    @ApiModelProperty(value = "发送状态0,1,2,11")
    private Integer sendStatus;

    @ApiModelProperty(value = "创建时间（入库时间）")
    private String createTime;

    @ApiModelProperty(value = "手机微信数据库的原始时间")
    private Integer wechatTime;

    @ApiModelProperty(value = "消息产生的来源（不同地方产生，消息内容格式有所不同，origin是内容格式化输出的依据之一）0，1")
    private Integer origin;

    @ApiModelProperty(value = "手机上的本地id（删除消息敏感行为对照使用）")
    private Integer msgId;

    @ApiModelProperty(value = "已撤回")
    private Boolean recalled;

    @ApiModelProperty(value = "发送方微信id")
    private String senderWechatId;
    
    /**
     * Primitive int, so it is 0 when never set and cannot be null; no lower bound is enforced, so
     * zero or negative values pass through unchanged.
     */
    @ApiModelProperty(value = "页码")
    private int currentPage;

    /**
     * Same as currentPage: it defaults to 0 and is not range-checked, so an unset page size
     * reaches callers as 0.
     */
    @ApiModelProperty(value = "条目")
    private int itemsPerPage;
    
    /**
     * Together with createTimeTo this bounds a creation-time range; nothing here checks that the
     * start is before the end or that either one is set.
     */
    @ApiModelProperty(value = "创建时间从")
    private Date createTimeFrom;

    @ApiModelProperty(value = "创建时间到")
    private Date createTimeTo;
    
    

    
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

    public Integer getWechatFriendId() {
        return wechatFriendId;
    }

    public void setWechatFriendId(Integer wechatFriendId) {
        this.wechatFriendId = wechatFriendId;
    }

    public Integer getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatAccountId(Integer wechatAccountId) {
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

    public String getMsgSvrId() {
        return msgSvrId;
    }

    public void setMsgSvrId(String msgSvrId) {
        this.msgSvrId = msgSvrId;
    }

    /**
     * For a Boolean wrapper the bean naming rules accept only the get prefix, so this getter
     * together with setIsSend exposes a property named isSend.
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

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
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

	public Long getPreMessageId() {
		return preMessageId;
	}

	public void setPreMessageId(Long preMessageId) {
		this.preMessageId = preMessageId;
	}


	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getItemsPerPage() {
		return itemsPerPage;
	}

	public void setItemsPerPage(int itemsPerPage) {
		this.itemsPerPage = itemsPerPage;
	}

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public Date getCreateTimeFrom() {
		return createTimeFrom;
	}

	/**
	 * Stores the caller's Date reference itself, so mutating that Date afterwards changes the
	 * range held here; the same holds for setCreateTimeTo.
	 */
	public void setCreateTimeFrom(Date createTimeFrom) {
		this.createTimeFrom = createTimeFrom;
	}

	public Date getCreateTimeTo() {
		return createTimeTo;
	}

	public void setCreateTimeTo(Date createTimeTo) {
		this.createTimeTo = createTimeTo;
	}

	public String getSenderWechatId() {
		return senderWechatId;
	}

	public void setSenderWechatId(String senderWechatId) {
		this.senderWechatId = senderWechatId;
	}

	/**
	 * chatroomId is the String group id, separate from the Long wechatChatroomId key; setting one
	 * does not fill in the other.
	 */
	public String getChatroomId() {
		return chatroomId;
	}

	public void setChatroomId(String chatroomId) {
		this.chatroomId = chatroomId;
	}

	

    

}
