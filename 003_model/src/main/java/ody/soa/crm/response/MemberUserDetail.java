/*
 * Abstract base for answers about one user's membership record. It holds the record id, the user
 * and label the record links, and the label's type, state and deadline.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * The fields of a user's membership record that its answers share.
 */
public abstract class MemberUserDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Id of this membership record, separate from userId and memberLabelId.
     */
    @ApiModelProperty("内购会员记录id")
    private Long id;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("会员标签id")
    private Long memberLabelId;

    /**
     * Documented value 1 means an internal-purchase member label.
     */
    @ApiModelProperty("标签类型：1内购会员标签")
    private Integer labeType;

    /**
     * Documented as 1 enabled and 0 suspended, the same codes that labelState in
     * RegistOrRefreshMemberRequest documents.
     */
    @ApiModelProperty("状态：1启用，0关停")
    private Integer labelState;

    /**
     * Deadline of the membership; a mutable java.util.Date kept by reference.
     */
    @ApiModelProperty("有效截止时间")
    private Date effectDeadline;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMemberLabelId() {
        return memberLabelId;
    }

    public void setMemberLabelId(Long memberLabelId) {
        this.memberLabelId = memberLabelId;
    }

    public Integer getLabeType() {
        return labeType;
    }

    public void setLabeType(Integer labeType) {
        this.labeType = labeType;
    }

    public Integer getLabelState() {
        return labelState;
    }

    public void setLabelState(Integer labelState) {
        this.labelState = labelState;
    }

    public Date getEffectDeadline() {
        return effectDeadline;
    }

    public void setEffectDeadline(Date effectDeadline) {
        this.effectDeadline = effectDeadline;
    }
}
