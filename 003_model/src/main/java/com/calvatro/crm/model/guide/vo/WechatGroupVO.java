/*
 * Describes a WeChat group chat: its keys, owner and creator account, avatar, nickname, name,
 * notice and remark, plus two attached values, the owner's device details and the member list. The
 * plain fields are set and read through getters and setters without checks. ownerInfo and members
 * carry the project's Transient annotation, which sets them apart from the other fields. Both
 * start as null and are filled only through their setters.
 */
package com.calvatro.crm.model.guide.vo;

import com.calvatro.crm.model.device.vo.GuideDeviceRelVO;
import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 微信群组表
 */
@ApiModel("微信群组表VO")
public class WechatGroupVO extends BaseVO {
	
	/**
	 * 微信群聊id
	 */
	@ApiModelProperty("微信群聊id")
	private Long wechatChatroomId;

	/**
	 * 群聊id(官方)
	 */
	@ApiModelProperty("群聊id(官方)")
	private String chatroomId;
	
	/**
	 * 群主微信号
	 */
	@ApiModelProperty("群主微信号")
	private String chatroomOwner;

	/**
	 * 创建人所属微信账号Id
	 */
	@ApiModelProperty("创建人所属微信账号Id")
	private Long wechatAccountId;

	/**
	 * 创建人微信Id
	 */
	@ApiModelProperty("创建人微信Id")
	private String wechatId;
	
	/**
	 * 创建人微信号
	 */
	@ApiModelProperty("创建人微信号")
	private String alias;
	
	/**
	 * 群聊头像
	 */
	@ApiModelProperty("群聊头像")
	private String avatar;
	
	/**
	 * 群昵称
	 */
	@ApiModelProperty("群昵称")
	private String nickname;
	
	/**
	 * 群组名称
	 */
	@ApiModelProperty("群组名称")
	private String groupName;
	
	/**
	 * 群组公告
	 */
	@ApiModelProperty("群组公告")
	private String groupNotice;
	
	/**
	 * 备注
	 */
	@ApiModelProperty("备注")
	private String remark;

	/**
	 * 群主相关信息
	 */
	@ApiModelProperty("群主相关信息")
	@Transient
	private GuideDeviceRelVO ownerInfo;

	/**
	 * 成员信息
	 */
	@ApiModelProperty("成员信息")
	@Transient
	private List<WechatMemberVO> members;

	/**
	 * wechatChatroomId is the numeric group key and chatroomId the String id; both are also fields
	 * of WechatSendMessageQueryPO with the same types, so they map across without conversion.
	 */
	public Long getWechatChatroomId() {
		return wechatChatroomId;
	}

	public void setWechatChatroomId(Long wechatChatroomId) {
		this.wechatChatroomId = wechatChatroomId;
	}

	public void setChatroomId(String chatroomId){
        this.chatroomId = chatroomId ;
    }

    public String getChatroomId(){
        return chatroomId;
    }

    public void setChatroomOwner(String chatroomOwner){
        this.chatroomOwner = chatroomOwner ;
    }

    public String getChatroomOwner(){
        return chatroomOwner;
    }

    /**
     * As in GuideDeviceVO this is a Long, whereas WechatSendMessageQueryPO keeps wechatAccountId
     * as an Integer.
     */
    public void setWechatAccountId(Long wechatAccountId){
        this.wechatAccountId = wechatAccountId ;
    }

    public Long getWechatAccountId(){
        return wechatAccountId;
    }

    public void setWechatId(String wechatId){
        this.wechatId = wechatId ;
    }

    public String getWechatId(){
        return wechatId;
    }

    public void setAlias(String alias){
        this.alias = alias ;
    }

    public String getAlias(){
        return alias;
    }

    public void setAvatar(String avatar){
        this.avatar = avatar ;
    }

    public String getAvatar(){
        return avatar;
    }
    
    public void setNickname(String nickname) {
		this.nickname = nickname;
	}
    
    public String getNickname() {
		return nickname;
	}
    
    public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
    
    public String getGroupName() {
		return groupName;
	}
    
    public void setGroupNotice(String groupNotice) {
		this.groupNotice = groupNotice;
	}
    
    public String getGroupNotice() {
		return groupNotice;
	}
    
    public void setRemark(String remark) {
		this.remark = remark;
	}
    public String getRemark() {
		return remark;
	}

	public GuideDeviceRelVO getOwnerInfo() {
		return ownerInfo;
	}

	public void setOwnerInfo(GuideDeviceRelVO ownerInfo) {
		this.ownerInfo = ownerInfo;
	}

	/**
	 * Returns the stored list itself, or null when setMembers was never called; changes made to
	 * the returned list show up in this object.
	 */
	public List<WechatMemberVO> getMembers() {
		return members;
	}

	/**
	 * Keeps the caller's list reference; its elements are WechatMemberVO, a different type from
	 * WechatGroupMemberVO in this package.
	 */
	public void setMembers(List<WechatMemberVO> members) {
		this.members = members;
	}

}
