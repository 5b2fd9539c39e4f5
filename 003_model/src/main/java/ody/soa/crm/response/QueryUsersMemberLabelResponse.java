/*
 * Lists, for one user, the member labels the user has. Each MemberLabelDTO names a label by id and
 * name and ties it to a system code and a system channel code. The lists are held and returned as
 * given, without copying.
 */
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

    /**
     * Can be null or empty: a list that was never set and a user with no labels look different to
     * a caller, since the getter returns whatever was set.
     */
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

        /**
         * Serializable on its own so that the list inside the outer response can be serialized
         * along with it.
         */
        private static final long serialVersionUID = 1L;

        @ApiModelProperty("会员标签id")
        private Long id;

        @ApiModelProperty("会员标签名称")
        private String labelName;

        /**
         * Both codes are plain strings with no format checks here; a label entry is tied to one
         * system code and one channel code at a time.
         */
        @ApiModelProperty("系统编码")
        private String sysCode;

        @ApiModelProperty("系统渠道编码")
        private String sysChannelCode;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getSysCode() {
            return sysCode;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }

        public String getSysChannelCode() {
            return sysChannelCode;
        }

        public void setSysChannelCode(String sysChannelCode) {
            this.sysChannelCode = sysChannelCode;
        }
    }
}
