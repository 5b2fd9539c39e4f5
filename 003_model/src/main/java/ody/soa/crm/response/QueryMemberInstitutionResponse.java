/*
 * Describes one member type together with its levels: the type's id, numeric code and display
 * name, and a list of level entries. The level entries reuse the nested MemberLevelDTO of
 * QueryUsersMemberInstitutionResponse, so both answers carry levels in the same shape, and a
 * change to that class changes this one as well.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import ody.soa.util.IBaseModel;

/**
 * A member type with its levels, as MemberTypeRemoteService.queryMemberInstitution answers it.
 */
@ApiModel("会员体系")
public class QueryMemberInstitutionResponse implements IBaseModel<QueryMemberInstitutionResponse> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("会员类型id")
    private Long memberTypeId;

    @ApiModelProperty("会员类型")
    private Integer memberType;

    @ApiModelProperty("会员类型名称")
    private String memberTypeName;

    /**
     * The list is stored and returned as given, without copying, so a caller that adds to the
     * returned list changes this response; it stays null until a setter call supplies it.
     */
    @ApiModelProperty("会员等级列表")
    private List<QueryUsersMemberInstitutionResponse.MemberLevelDTO> levels;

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

    public List<QueryUsersMemberInstitutionResponse.MemberLevelDTO> getLevels() {
        return levels;
    }

    public void setLevels(List<QueryUsersMemberInstitutionResponse.MemberLevelDTO> levels) {
        this.levels = levels;
    }
}
