/*
 * Groups, for one user, the member types the user belongs to, each with the levels it holds. The
 * outer object keeps the user id and a list of MemberInstitutionDTO entries; each entry names a
 * type by id, code and name and carries a list of MemberLevelDTO pairs of level id and level name.
 * MemberLevelDTO is public and static, so QueryMemberInstitutionResponse borrows it for its own
 * level list.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.util.IBaseModel;

/**
 * The member types and levels of one user, as MemberTypeRemoteService.queryUsersMemberInstitution
 * answers them.
 */
@ApiModel("用户会员体系")
public class QueryUsersMemberInstitutionResponse implements IBaseModel<QueryUsersMemberInstitutionResponse> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * Each element is one member type of the user; the list is returned as stored, not copied, and
     * is null until set.
     */
    @ApiModelProperty("用户所属会员类型列表")
    private List<MemberInstitutionDTO> members;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<MemberInstitutionDTO> getMembers() {
        return members;
    }

    public void setMembers(List<MemberInstitutionDTO> members) {
        this.members = members;
    }

    /**
     * A member type of the user with its level.
     */
    @ApiModel("用户会员类型")
    public static class MemberInstitutionDTO implements Serializable {

        /**
         * The nested classes implement Serializable themselves, because the outer response holds
         * them in lists and Java serialization of the outer object needs every element to be
         * serializable.
         */
        private static final long serialVersionUID = 1L;

        @ApiModelProperty("会员类型id")
        private Long memberTypeId;

        @ApiModelProperty("会员类型")
        private Integer memberType;

        @ApiModelProperty("会员类型名称")
        private String memberTypeName;

        /**
         * Being a list, one type entry can carry several levels, the same shape
         * QueryMemberInstitutionResponse uses for a single type.
         */
        @ApiModelProperty("会员等级列表")
        private List<MemberLevelDTO> levels;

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

        public List<MemberLevelDTO> getLevels() {
            return levels;
        }

        public void setLevels(List<MemberLevelDTO> levels) {
            this.levels = levels;
        }
    }

    /**
     * A member level.
     */
    @ApiModel("会员等级")
    public static class MemberLevelDTO implements Serializable {

        private static final long serialVersionUID = 1L;

        @ApiModelProperty("会员等级id")
        private Long levelId;

        @ApiModelProperty("会员等级名称")
        private String levelName;

        public Long getLevelId() {
            return levelId;
        }

        public void setLevelId(Long levelId) {
            this.levelId = levelId;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }
}
