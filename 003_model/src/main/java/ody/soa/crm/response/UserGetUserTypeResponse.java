/*
 * Tells a user's member type in flat form: the user id, the type's id, numeric code and name, and
 * the id of the level the user holds. Only the level id is carried, not its name, so a caller that
 * needs the name must look it up from the id.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.util.IBaseModel;

/**
 * The member type of a user, as UserRemoteService.getUserType answers it.
 */
@ApiModel("用户类型")
public class UserGetUserTypeResponse implements IBaseModel<UserGetUserTypeResponse> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * memberTypeId identifies a type record while memberType is its numeric code; the two are
     * separate values and nothing here keeps them consistent.
     */
    @ApiModelProperty("会员类型id")
    private Long memberTypeId;

    @ApiModelProperty("会员类型")
    private Integer memberType;

    @ApiModelProperty("会员类型名称")
    private String memberTypeName;

    @ApiModelProperty("会员等级id")
    private Long memberLevelId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Long memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public Long getMemberLevelId() {
        return memberLevelId;
    }

    public void setMemberLevelId(Long memberLevelId) {
        this.memberLevelId = memberLevelId;
    }
}
