/*
 * Describes one card to be made, or one spreadsheet row of such cards: its code, password, product
 * and gift links, face value and count. ISheetRow and the row field tie each instance to its
 * position in the sheet. The @Pattern rules are checked only when a validator runs.
 */
package com.calvatro.crm.model.card.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.support.data.model.ISheetRow;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

@ApiModel(value = "礼品卡制作DTO")
public class GiftCardMakeDTO implements IEntity, IBaseId<Long>, ISheetRow {

    @ApiModelProperty()
    private Long id;
    /**
     * 卡号
     * 最大长度：18
     */
    @NotNull
    @Pattern(regexp = "[A-Za-z0-9]{8,18}", message = "只能为8到18位数字加字母")
    @ApiModelProperty(value = "卡号",notes = "最大长度：18")
    private String cardCode;
    /**
     * 密码
     * 最大长度：16
     */
    @Pattern(regexp = "[A-Za-z0-9]{8,16}", message = "只能为8到16位数字加字母")
    @ApiModelProperty(value = "密码",notes = "最大长度：16")
    private String cardPwd;
    @ApiModelProperty()
    private Long cardMpId;
    @ApiModelProperty()
    private String cardMpCode;
    @ApiModelProperty()
    private Integer type;
    @ApiModelProperty()
    private BigDecimal faceValue;
    @ApiModelProperty()
    private Long giftMpId;
    @ApiModelProperty()
    private String giftMpCode;
    /**
     * 制卡张数
     * 最大长度：10
     */
    @ApiModelProperty(value = "制卡张数",notes = "最大长度：10")
    private Integer number;

    /**
     * This is a primitive int, so it reads 0, not null, until setRow is called.
     */
    private int row;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The value is not checked here. Validation matches the whole value against the pattern, so
     * AB123456 passes, while AB12345 (7 characters) and AB-123456 fail.
     */
    public void setCardCode(String cardCode){
        this.cardCode = cardCode;
    }

    public String getCardCode(){
        return this.cardCode;
    }
    public void setCardPwd(String cardPwd){
        this.cardPwd = cardPwd;
    }

    public String getCardPwd(){
        return this.cardPwd;
    }
    public Long getCardMpId() {
        return cardMpId;
    }

    public void setCardMpId(Long cardMpId) {
        this.cardMpId = cardMpId;
    }

    public String getCardMpCode() {
        return cardMpCode;
    }

    public void setCardMpCode(String cardMpCode) {
        this.cardMpCode = cardMpCode;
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

    public Long getGiftMpId() {
        return giftMpId;
    }

    public void setGiftMpId(Long giftMpId) {
        this.giftMpId = giftMpId;
    }

    public String getGiftMpCode() {
        return giftMpCode;
    }

    public void setGiftMpCode(String giftMpCode) {
        this.giftMpCode = giftMpCode;
    }

    /**
     * Any Integer is stored, including null, zero or a negative number; there is no range check.
     */
    public void setNumber(Integer number){
        this.number = number;
    }

    public Integer getNumber(){
        return this.number;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
