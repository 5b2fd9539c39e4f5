package ody.soa.promotion.response;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the promotion service's coupon theme: id, title and how many coupons of it one
 * member may receive in all (individualLimit, no limit when null).
 */
public class CouponThemeListResponse implements IBaseModel<CouponThemeListResponse> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String themeTitle;
    private Integer individualLimit;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public Integer getIndividualLimit() {
        return individualLimit;
    }

    public void setIndividualLimit(Integer individualLimit) {
        this.individualLimit = individualLimit;
    }
}
