package ody.soa.product.response;

import java.math.BigDecimal;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the product service's merchant product: name and picture, type, face value, the
 * product a pick-up card delivers, and the validity (expiryDateType 1 for ever, 2 for
 * expiryDateValue units of expiryDateUnit: 1 day, 2 month, 3 year).
 */
public class MerchantProductListMerchantProductByPageResponse implements IBaseModel<MerchantProductListMerchantProductByPageResponse> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String chineseName;
    private String mainPictureUrl;
    private Integer type;
    private BigDecimal faceValue;
    private Long bindProductId;
    private String bindProductCode;
    private Integer expiryDateType;
    private Integer expiryDateUnit;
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
