/*
 * Holds one member of a WeChat group chat: a Long id, the owning group's id, the chatroom and
 * member WeChat ids, a nickname and an avatar. Values come in through the constructors or setters
 * and go out through getters unchanged. No method checks or transforms them. The @Size bounds on
 * the four strings apply only when a Bean Validation validator is run on the object, and null
 * strings pass them.
 */
package com.calvatro.crm.model.guide.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

/**
 * <p>
 * 微信群组成员表
 * </p>
 *
 */
@ApiModel("微信群组成员表DTO")
public class WechatGroupMemberDTO  implements IEntity ,IBaseId<Long>{

    /**
     * Both constructors leave id null, so it is filled only by setId.
     */
    @ApiModelProperty
    private Long id;
    /**
     * 微信群组表id
     */
    @ApiModelProperty(value = "微信群组表id",notes = "最大长度：19")
    private Long wechatGroupId;
    /**
     * 群聊id(官方)
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "群聊id(官方)",notes = "最大长度：100")
    private String chatroomId;
    /**
     * 微信Id
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "微信Id",notes = "最大长度：100")
    private String wechatId;
    /**
     * 微信昵称
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "微信昵称",notes = "最大长度：100")
    private String nickname;
    /**
     * 头像url
     */
    @Size(max=100,min=0)
    @ApiModelProperty(value = "头像url",notes = "最大长度：100")
    private String avatar;

    /**
     * Declaring the five-argument constructor removes Java's implicit default constructor, so this
     * empty one keeps no-argument creation possible, with every field starting null.
     */
    public WechatGroupMemberDTO() {
    }

    /**
     * Fills every field except id and stores each argument as given, with no null or length
     * checks.
     */
    public WechatGroupMemberDTO(Long wechatGroupId, String chatroomId, String wechatId, String nickname, String avatar) {
        this.wechatGroupId = wechatGroupId;
        this.chatroomId = chatroomId;
        this.wechatId = wechatId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public void setId(Long id){
    this.id=id;
    }
    public Long getId(){
    return this.id;
    }


    public void setWechatGroupId(Long wechatGroupId){
    this.wechatGroupId=wechatGroupId;
    }
    public Long getWechatGroupId(){
    return this.wechatGroupId;
    }


    public void setChatroomId(String chatroomId){
    this.chatroomId=chatroomId;
    }
    public String getChatroomId(){
    return this.chatroomId;
    }


    public void setWechatId(String wechatId){
    this.wechatId=wechatId;
    }
    public String getWechatId(){
    return this.wechatId;
    }


    public void setNickname(String nickname){
    this.nickname=nickname;
    }
    public String getNickname(){
    return this.nickname;
    }


    public void setAvatar(String avatar){
    this.avatar=avatar;
    }
    public String getAvatar(){
    return this.avatar;
    }

}
