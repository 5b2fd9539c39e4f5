/*
 * Queries a user's record under a label type, optionally within one service channel, returning a
 * single MemberUserDetailResponse; MemberUserGetDetailRequest has the same fields but a list
 * result.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.MemberLabelUserService;
import ody.soa.crm.response.MemberUserDetailResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of MemberLabelUserService.getMemberUserGetDetailById: a user, label type and channel.
 */
@ApiModel("内购会员记录查询请求")
public class MemberUserDetailRequest extends SoaSdkRequest<MemberLabelUserService, MemberUserDetailResponse> implements IBaseModel<MemberUserDetailRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * Only 1 is described as supported; nothing in this class rejects other values or null.
     */
    @ApiModelProperty("标签类型，只支持1内购会员标签")
    private Integer labeType;

    /**
     * Null means no channel filter per its description, so the lookup is not narrowed to one
     * channel.
     */
    @ApiModelProperty("服务渠道编码，为空时不按渠道过滤")
    private String channelCode;

    @Override
    public String getClientMethod() {
        // Remote method name, distinct from the getDetailById name used by the list variant.
        return "getMemberUserGetDetailById";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getLabeType() {
        return labeType;
    }

    public void setLabeType(Integer labeType) {
        this.labeType = labeType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
