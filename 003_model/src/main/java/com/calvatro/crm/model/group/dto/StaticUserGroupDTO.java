/*
 * Carries one static group member for add and update requests, and for deletes the group id plus
 * the ids array of member rows. It implements IEntity and IBaseId<Long>, so the single row id is
 * read and written through getId and setId of those interfaces.
 */
package com.calvatro.crm.model.group.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Static group member to add or update; for a delete it carries the group id and the member row
 * ids.
 */
@ApiModel("静态分组会员表DTO")
public class StaticUserGroupDTO implements IEntity, IBaseId<Long> {

    @ApiModelProperty
    private Long id;

    @ApiModelProperty("会员分组Id")
    private Long userGroupId;

    @ApiModelProperty("会员Id")
    private Long userId;

    @ApiModelProperty("会员手机号")
    private String mobile;

    @ApiModelProperty("会员昵称")
    private String nickname;

    /**
     * The annotation gives 0 as unavailable and 1 as available; being an Integer, it is null when
     * the request leaves it out.
     */
    @ApiModelProperty("是否可用,0-不可用,1-可用")
    private Integer isAvailable;

    /**
     * Holds many row ids at once, separate from id, which names one row; the getter returns the
     * array itself.
     */
    @ApiModelProperty("待删除的静态分组会员id")
    private Long[] ids;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Long[] getIds() {
        return ids;
    }

    public void setIds(Long[] ids) {
        this.ids = ids;
    }
}
