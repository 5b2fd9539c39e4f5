/*
 * Asks InterestRemoteService how many of a coupon a user may receive; the Integer result type
 * makes it a count, where InterestGetUserReceiveAuthorityRequest with the same fields answers only
 * yes or no.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.InterestRemoteService;
import ody.soa.util.IBaseModel;

/**
 * Request of InterestRemoteService.getUserReceiveAuthorityInt: a user and a coupon.
 */
@ApiModel("用户可领券数量请求")
public class InterestGetUserReceiveAuthorityIntRequest extends SoaSdkRequest<InterestRemoteService, Integer> implements IBaseModel<InterestGetUserReceiveAuthorityIntRequest> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * Optional login token; when set, its description says the member level is taken from the
     * token's system.
     */
    @ApiModelProperty("用户登录凭证，有值时按其系统取会员等级")
    private String ut;

    /**
     * The coupon id is a String here, while the user id is a Long.
     */
    @ApiModelProperty("优惠券id")
    private String couponId;

    @Override
    public String getClientMethod() {
        // Constant method name.
        return "getUserReceiveAuthorityInt";
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
