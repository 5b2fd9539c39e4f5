package com.calvatro.crm.model.product;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Filter for listing merchant products from the product service: one product id or a list of them,
 * and the data type.
 */
public class MerchantProductListByPageInDTO implements Serializable {

    /**
     * mpId and mpIds are separate filters. ofByIds fills only mpIds and leaves mpId null.
     */
    @ApiModelProperty("商品id")
    private Long mpId;

    @ApiModelProperty("商品id列表")
    private List<Long> mpIds;

    /**
     * The data type is passed through unchanged. Per its description, 2 selects merchant products.
     */
    @ApiModelProperty("数据类型，2为商家商品")
    private Integer dataType;

    public Long getMpId() {
        return mpId;
    }

    public void setMpId(Long mpId) {
        this.mpId = mpId;
    }

    public List<Long> getMpIds() {
        return mpIds;
    }

    public void setMpIds(List<Long> mpIds) {
        this.mpIds = mpIds;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    /**
     * A filter for the products with the given ids and data type.
     */
    public static MerchantProductListByPageInDTO ofByIds(List<Long> mpIds, Integer dataType) {
        // The list is stored as passed, not copied, so later changes to it show up in this filter.
        // A null or empty list is stored unchanged.
        MerchantProductListByPageInDTO dto = new MerchantProductListByPageInDTO();
        dto.setMpIds(mpIds);
        dto.setDataType(dataType);
        return dto;
    }
}
