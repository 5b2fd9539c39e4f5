/*
 * Pairs one user's original price with that user's discounted price; the class only holds the two
 * values and computes nothing.
 */
package com.calvatro.crm.model.account.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A price for one user and the price after that user's member discount.
 */
@ApiModel("用户价格DTO")
public class UserPriceDTO implements Serializable {

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("原价")
    private BigDecimal price;

    /**
     * A caller that needs the amount to charge has to fall back to price when discountPrice is
     * null.
     */
    @ApiModelProperty("会员折扣价，无折扣时为null")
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
