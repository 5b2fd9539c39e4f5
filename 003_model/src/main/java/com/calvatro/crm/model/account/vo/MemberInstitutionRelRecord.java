/*
 * Returns a member institution with its links resolved to full objects: the MallSysDTO entries of
 * its mall systems and the MemberTypePO rows of its member types, instead of the code and id lists
 * that MemberInstitutionFormVo carries. Extends BaseVO.
 */
package com.calvatro.crm.model.account.vo;

import com.calvatro.crm.model.mallSys.dto.MallSysDTO;
import com.calvatro.crm.model.user.po.MemberTypePO;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * A member institution with the mall systems and member types linked to it, for creating or
 * re-editing those links.
 */
@ApiModel("会员体系关联记录")
public class MemberInstitutionRelRecord extends BaseVO {

    @ApiModelProperty("会员体系id")
    private Long memberInstitutionId;

    @ApiModelProperty("体系名称")
    private String title;

    /**
     * Despite its name, this holds whole MallSysDTO objects, not bare codes.
     */
    @ApiModelProperty("关联的商品系统")
    private List<MallSysDTO> mallSysCode;

    @ApiModelProperty("关联的会员类型")
    private List<MemberTypePO> memberType;

    /**
     * An Integer here, while MemberInstitutionFormVo carries defaultType as a Long, so copying
     * between the two needs an explicit conversion.
     */
    @ApiModelProperty("默认会员类型")
    private Integer defaultType;

    public Long getMemberInstitutionId() {
        return memberInstitutionId;
    }

    public void setMemberInstitutionId(Long memberInstitutionId) {
        this.memberInstitutionId = memberInstitutionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MallSysDTO> getMallSysCode() {
        return mallSysCode;
    }

    public void setMallSysCode(List<MallSysDTO> mallSysCode) {
        this.mallSysCode = mallSysCode;
    }

    public List<MemberTypePO> getMemberType() {
        return memberType;
    }

    public void setMemberType(List<MemberTypePO> memberType) {
        this.memberType = memberType;
    }

    public Integer getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(Integer defaultType) {
        this.defaultType = defaultType;
    }
}
