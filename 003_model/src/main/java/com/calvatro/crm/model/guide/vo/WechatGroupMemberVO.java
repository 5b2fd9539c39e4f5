/*
 * Holds one member of a WeChat group: two keys that tie the member to its group, the group record
 * id and the official chatroom id, plus the member's WeChat id, nickname and avatar, each behind a
 * plain setter and getter.
 */
package com.calvatro.crm.model.guide.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 微信群组成员表
 */
@ApiModel("微信群组成员表VO")
public class WechatGroupMemberVO extends BaseVO {

	/**
	 * 微信群组表id
	 */
	@ApiModelProperty("微信群组表id")
	private Long wechatGroupId;

	/**
	 * 群聊id(官方)
	 */
	@ApiModelProperty("群聊id(官方)")
	private String chatroomId;
	
	/**
	 * 微信Id
	 */
	@ApiModelProperty("微信Id")
	private String wechatId;
	
	/**
	 * 微信昵称
	 */
	@ApiModelProperty("微信昵称")
	private String nickname;
	
	/**
	 * 头像url
	 */
	@ApiModelProperty("头像url")
	private String avatar;

	/**
	 * wechatGroupId and chatroomId name the same group in two forms; the setters do not check that
	 * they agree, so each must be set separately.
	 */
	public void setWechatGroupId(Long wechatGroupId){
        this.wechatGroupId = wechatGroupId ;
    }

    public Long getWechatGroupId(){
        return wechatGroupId;
    }

    public void setChatroomId(String chatroomId){
        this.chatroomId = chatroomId ;
    }

    public String getChatroomId(){
        return chatroomId;
    }

    public void setWechatId(String wechatId){
        this.wechatId = wechatId ;
    }

    public String getWechatId(){
        return wechatId;
    }

    public void setNickname(String nickname){
        this.nickname = nickname ;
    }

    public String getNickname(){
        return nickname;
    }

    public void setAvatar(String avatar){
        this.avatar = avatar ;
    }

    public String getAvatar(){
        return avatar;
    }

}
