/*
 * A plain serializable bean: every field is private with a matching getter and setter, nothing is
 * validated or derived, and any field that was never set reads as null. The three expiry fields
 * belong together. expiryDateType says whether the other two apply, and expiryDateUnit with
 * expiryDateValue gives the length; for example, unit 2 with value 6 means six months.
 */
package com.calvatro.crm.model.product;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A merchant product as the product service lists it, with what a card product needs: type, face
 * value, the product a pick-up card delivers and the validity settings.
 */
public class MerchantProductListByPageOutDTO implements Serializable {

    /**
     * A product id of this kind is what MerchantProductListByPageInDTO passes in mpIds when
     * filtering.
     */
    @ApiModelProperty("商品id")
    private Long id;

    @ApiModelProperty("商品名称")
    private String chineseName;

    @ApiModelProperty("商品主图")
    private String mainPictureUrl;

    /**
     * This is a boxed Integer, so a missing type arrives as null; check for null before unboxing,
     * and compare codes with equals.
     */
    @ApiModelProperty("商品类型")
    private Integer type;

    /**
     * BigDecimal equality depends on scale: 10 and 10.00 are not equal under equals, so compare
     * face values with compareTo.
     */
    @ApiModelProperty("面值")
    private BigDecimal faceValue;

    /**
     * bindProductId and bindProductCode are set independently and never checked against each
     * other, so a reader using one cannot assume the other is filled.
     */
    @ApiModelProperty("提货卡绑定的商品id")
    private Long bindProductId;

    @ApiModelProperty("提货卡绑定的商品编码")
    private String bindProductCode;

    /**
     * With type 1 (permanent), the unit and value carry no meaning. With type 2 they bound the
     * validity; for example, unit 1 with value 30 means thirty days.
     */
    @ApiModelProperty("有效期类型：1永久有效，2有期限")
    private Integer expiryDateType;

    @ApiModelProperty("有效期单位：1天，2月，3年")
    private Integer expiryDateUnit;

    @ApiModelProperty("有效期数值")
    private Integer expiryDateValue;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getMainPictureUrl() {
        return mainPictureUrl;
    }

    public void setMainPictureUrl(String mainPictureUrl) {
        this.mainPictureUrl = mainPictureUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }

    public Long getBindProductId() {
        return bindProductId;
    }

    public void setBindProductId(Long bindProductId) {
        this.bindProductId = bindProductId;
    }

    public String getBindProductCode() {
        return bindProductCode;
    }

    public void setBindProductCode(String bindProductCode) {
        this.bindProductCode = bindProductCode;
    }

    public Integer getExpiryDateType() {
        return expiryDateType;
    }

    public void setExpiryDateType(Integer expiryDateType) {
        this.expiryDateType = expiryDateType;
    }

    public Integer getExpiryDateUnit() {
        return expiryDateUnit;
    }

    public void setExpiryDateUnit(Integer expiryDateUnit) {
        this.expiryDateUnit = expiryDateUnit;
    }

    public Integer getExpiryDateValue() {
        return expiryDateValue;
    }

    public void setExpiryDateValue(Integer expiryDateValue) {
        this.expiryDateValue = expiryDateValue;
    }
}
