package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.util.IBaseModel;

/**
 * The member labels of one user, as MemberLabelUserService.queryUsersMemberLabel answers them.
 */
@ApiModel("用户会员标签")
public class QueryUsersMemberLabelResponse implements IBaseModel<QueryUsersMemberLabelResponse> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("用户的会员标签列表")
    private List<MemberLabelDTO> memberLabels;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<MemberLabelDTO> getMemberLabels() {
        return memberLabels;
    }

    public void setMemberLabels(List<MemberLabelDTO> memberLabels) {
        this.memberLabels = memberLabels;
    }

    /**
     * A member label of the user.
     */
    @ApiModel("用户会员标签")
    public static class MemberLabelDTO implements Serializable {

        private static final long serialVersionUID = 1L;

        @ApiModelProperty("会员标签id")
        private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }
}
