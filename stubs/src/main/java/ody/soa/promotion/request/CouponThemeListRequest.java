package ody.soa.promotion.request;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.promotion.CouponThemeRead;
import ody.soa.promotion.response.CouponThemeListResponse;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of CouponThemeRead.couponThemeListById: the coupon themes of the ids.
 */
public class CouponThemeListRequest extends SoaSdkRequest<CouponThemeRead, List<CouponThemeListResponse>>
        implements IBaseModel<CouponThemeListRequest> {

    private static final long serialVersionUID = 1L;

    private List<Long> ids;

    @Override
    public String getClientMethod() {
        return "couponThemeListById";
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
