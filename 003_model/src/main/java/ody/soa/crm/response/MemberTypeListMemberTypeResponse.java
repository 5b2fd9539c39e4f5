/*
 * Answer bean for one member type: its Integer type code, its display name and the list of its
 * membership levels as UcMembershipLevelVO objects. It has no behaviour beyond the accessors.
 */
package ody.soa.crm.response;

import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import ody.soa.util.IBaseModel;

/**
 * A member type with its levels, as MemberTypeRemoteService.listMemberType answers it.
 */
@ApiModel("会员类型")
public class MemberTypeListMemberTypeResponse implements IBaseModel<MemberTypeListMemberTypeResponse> {

    private static final long serialVersionUID = 1L;

    /**
     * Integer type code, distinct from the Long memberTypeId used in GetMemberDetailResponse.
     */
    @ApiModelProperty("会员类型")
    private Integer memberType;

    @ApiModelProperty("会员类型名称")
    private String memberTypeName;

    /**
     * Levels of this type; the list is stored and returned by reference, not copied.
     */
    @ApiModelProperty("会员等级列表")
    private List<UcMembershipLevelVO> memberLevelList;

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

    public List<UcMembershipLevelVO> getMemberLevelList() {
        return memberLevelList;
    }

    public void setMemberLevelList(List<UcMembershipLevelVO> memberLevelList) {
        this.memberLevelList = memberLevelList;
    }
}
