/*
 * Input pair for a user price lookup; InterestGetUserPriceResponse repeats the same userId and
 * price fields and adds the discount price.
 */
package ody.soa.crm.request.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One price of InterestRemoteService.getUserPrice: a user and the original price.
 */
@ApiModel("用户价格参数")
public class InterestGetUserPriceDTO implements Serializable {

    /**
     * Pinned version id for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * Original price as a BigDecimal, so the amount keeps its exact decimal scale.
     */
    @ApiModelProperty("原价")
    private BigDecimal price;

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
}
