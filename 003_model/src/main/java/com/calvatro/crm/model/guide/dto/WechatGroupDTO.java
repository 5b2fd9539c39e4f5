/*
 * Represents one WeChat group chat. It holds the numeric and official chatroom ids, the owner, the
 * creating account's id, wxid and alias, display data, and the group name, notice and remark. It
 * also carries three independent member lists: a full one and two named for inserts and updates.
 * The class never fills or reconciles these lists; they start null and are returned as stored, so
 * callers must check them before iterating. id is the key exposed through IBaseId<Long>.
 */
package com.calvatro.crm.model.guide.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.Size;

/**
* 微信群组表DTO对象
*/
@ApiModel(value = "微信群组表DTO")
public class WechatGroupDTO implements IEntity, IBaseId<Long> {

	@ApiModelProperty
	private Long id;

	/**
	 * wechatChatroomId is a numeric key, while chatroomId is the service's own string id. The two
	 * are set separately and nothing keeps them in step.
	 */
	@ApiModelProperty(value = "微信群聊id",notes = "最大长度：19")
	private Long wechatChatroomId;

	/**
	 * Every Size constraint in this class uses min 0, so both empty strings and nulls pass and
	 * only the upper bound is checked.
	 */
	@Size(min= 0,max=100)
	@ApiModelProperty(value = "群聊id(官方)",notes = "最大长度：100")
	private String chatroomId;

	@Size(min= 0,max=100)
	@ApiModelProperty(value = "群主微信号",notes = "最大长度：100")
	private String chatroomOwner;

	@ApiModelProperty(value = "创建人所属微信账号Id",notes = "最大长度：19")
	private Long wechatAccountId;

	@Size(min= 0,max=100)
	@ApiModelProperty(value = "创建人微信Id",notes = "最大长度：100")
	private String wechatId;

	@Size(min= 0,max=100)
	@ApiModelProperty(value = "创建人微信号",notes = "最大长度：100")
	private String alias;

	/**
	 * When validated, an avatar string longer than 100 characters, such as a long image URL,
	 * fails.
	 */
	@Size(min= 0,max=100)
	@ApiModelProperty(value = "群聊头像",notes = "最大长度：100")
	private String avatar;

	@Size(min= 0,max=100)
	@ApiModelProperty(value = "群昵称",notes = "最大长度：100")
	private String nickname;

	/**
	 * The limit enforced here is 50 characters.
	 */
	@Size(min= 0,max=50)
	@ApiModelProperty(value = "群组名称",notes = "最大长度：100")
	private String groupName;

	@Size(min= 0,max=1000)
	@ApiModelProperty(value = "群组公告",notes = "最大长度：1000")
	private String groupNotice;

	@Size(min= 0,max=1000)
	@ApiModelProperty(value = "备注",notes = "最大长度：1000")
	private String remark;

	/**
	 * Full member list. Setting it does not touch insertList or updateList.
	 */
	private List<WechatGroupMemberDTO> wechatGroupMemberDtoList;

	/**
	 * Members held apart from updateList. A member placed in both lists is not detected here.
	 */
	private List<WechatGroupMemberDTO> insertList;

	private List<WechatGroupMemberDTO> updateList;

	public List<WechatGroupMemberDTO> getWechatGroupMemberDtoList() {
		return wechatGroupMemberDtoList;
	}

	public void setWechatGroupMemberDtoList(List<WechatGroupMemberDTO> wechatGroupMemberDtoList) {
		this.wechatGroupMemberDtoList = wechatGroupMemberDtoList;
	}

	/**
	 * Returns the stored list itself, so adding to the returned list changes this object.
	 */
	public List<WechatGroupMemberDTO> getInsertList() {
		return insertList;
	}

	public void setInsertList(List<WechatGroupMemberDTO> insertList) {
		this.insertList = insertList;
	}

	public List<WechatGroupMemberDTO> getUpdateList() {
		return updateList;
	}

	public void setUpdateList(List<WechatGroupMemberDTO> updateList) {
		this.updateList = updateList;
	}

	@Override
	public void setId(Long id) {
        this.id = id;
    }
    	
	@Override
    public Long getId() {
        return id;
    }
	public Long getWechatChatroomId(){
		return wechatChatroomId;
	}

	public void setWechatChatroomId(Long wechatChatroomId){
		this.wechatChatroomId = wechatChatroomId;
	}
	public void setChatroomId(String chatroomId){
	    this.chatroomId = chatroomId;
    }

    public String getChatroomId() {
        return chatroomId;
    }
	public void setChatroomOwner(String chatroomOwner){
	    this.chatroomOwner = chatroomOwner;
    }

    public String getChatroomOwner() {
        return chatroomOwner;
    }
	public void setWechatAccountId(Long wechatAccountId){
	    this.wechatAccountId = wechatAccountId;
    }

    public Long getWechatAccountId() {
        return wechatAccountId;
    }
	public void setWechatId(String wechatId){
	    this.wechatId = wechatId;
    }

    public String getWechatId() {
        return wechatId;
    }
	public void setAlias(String alias){
	    this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
	public void setAvatar(String avatar){
	    this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
	public void setNickname(String nickname){
	    this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
	public void setGroupName(String groupName){
	    this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
	public void setGroupNotice(String groupNotice){
	    this.groupNotice = groupNotice;
    }

    public String getGroupNotice() {
        return groupNotice;
    }
	public void setRemark(String remark){
	    this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
	}
