/*
 * Answer bean for a user price: it echoes the userId and original price of the
 * InterestGetUserPriceDTO input and adds the member discount price.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import ody.soa.util.IBaseModel;

/**
 * A user price with the member discount price, as InterestRemoteService.getUserPrice answers it.
 */
@ApiModel("用户权益价格")
public class InterestGetUserPriceResponse implements IBaseModel<InterestGetUserPriceResponse> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("原价")
    private BigDecimal price;

    /**
     * Null when no discount applies, per its description, so the original price is then the only
     * figure; for example, price 100.00 with discountPrice null means no reduction.
     */
    @ApiModelProperty("权益折扣价，没有折扣时为空")
    private BigDecimal discountPrice;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }
}
