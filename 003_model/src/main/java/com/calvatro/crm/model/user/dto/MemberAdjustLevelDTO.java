/*
 * Carries one batch level change: a list of user ids and the single member level id to apply to
 * all of them. Nothing here checks the list for null, empty or duplicate ids.
 */
package com.calvatro.crm.model.user.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * @description 用户等级调整类
 **/
public class MemberAdjustLevelDTO implements Serializable {
    private static final long serialVersionUID = -1071763895462177877L;
    @ApiModelProperty("用户id集合")
    private List<Long> idList;
    @ApiModelProperty("会员等级id")
    private Long memberLevel;

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public Long getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Long memberLevel) {
        this.memberLevel = memberLevel;
    }
}
