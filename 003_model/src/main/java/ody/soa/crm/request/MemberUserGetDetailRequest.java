/*
 * Same three fields as MemberUserDetailRequest, but its generic response type is a List of
 * MemberUserGetDetailResponse, so one query may yield several records.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.MemberLabelUserService;
import ody.soa.crm.response.MemberUserGetDetailResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of MemberLabelUserService.getDetailById: a user, label type and channel.
 */
@ApiModel("内购会员详情请求")
public class MemberUserGetDetailRequest extends SoaSdkRequest<MemberLabelUserService, List<MemberUserGetDetailResponse>> implements IBaseModel<MemberUserGetDetailRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * Spelled labeType as in the other member-user requests; only 1 is described, and no check
     * here enforces it.
     */
    @ApiModelProperty("标签类型，只支持1内购会员标签")
    private Integer labeType;

    /**
     * A null code leaves the query unfiltered by channel per its description, which can widen the
     * returned list.
     */
    @ApiModelProperty("服务渠道编码，为空时不按渠道过滤")
    private String channelCode;

    @Override
    public String getClientMethod() {
        // Remote method name, distinct from the single-record variant's name.
        return "getDetailById";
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
