/*
 * Carries a card-list query for one user: paging comes from PageParam, plus optional filters by
 * id, card code, status, card group and share code. No field has a validation constraint, so any
 * filter may be null.
 */
package com.calvatro.crm.model.card.dto;

import com.calvatro.crm.model.common.dto.PageParam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "礼品卡DTO")
public class MyGiftCardDTO extends PageParam {

    @ApiModelProperty(value = "id")
    private Long id;

    @ApiModelProperty(value = "卡号")
    private String cardCode;

    /**
     * Every new instance starts at 1, so a request that never sets it still carries 1; setCanUse
     * can replace it with null.
     */
    @ApiModelProperty(value = "是否可用")
    private Integer canUse = 1;

    /**
     * The values match GIFT_CARD (1) and DELIVERY_CARD (2) in GiftCardConstant.
     */
    @ApiModelProperty(value = "礼金卡或提货卡，1 礼金卡 2 提货卡")
    private Integer typeGroup;

    /**
     * Uses the STATUS_ codes 0 to 4 from GiftCardConstant; the length note is not enforced.
     */
    @ApiModelProperty(value = "状态，0未绑定，1已绑定，2已使用，3已过期，4已回收",notes = "最大长度：3")
    private Integer status;

    @ApiModelProperty(value = "分享码")
    private String shareCode;

    @ApiModelProperty(value = "当前的userId")
    private Long userId;

    public Integer getTypeGroup() {
        return typeGroup;
    }

    public void setTypeGroup(Integer typeGroup) {
        this.typeGroup = typeGroup;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public Integer getCanUse() {
        return canUse;
    }

    public void setCanUse(Integer canUse) {
        this.canUse = canUse;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
