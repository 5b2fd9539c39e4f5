/*
 * Carries one gift-card record together with query filters, so one object can serve as a stored
 * card, a search request and an import or listing row. Paging comes from Pagination and the id
 * contract from IBaseId<Long>. The validation constraints on the fields take effect only when a
 * Bean Validation validator runs on the object. Status, type and bindType hold the codes defined
 * in GiftCardConstant. Each accessor just reads or writes its own field, with no conversion or
 * checks.
 */
package com.calvatro.crm.model.card.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.page.Pagination;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel(value = "礼品卡表DTO")
public class GiftCardDTO extends Pagination implements IEntity, IBaseId<Long>, Serializable {


    /**
     * These are query filters with no validation or API annotations. The two dates bound a
     * creation-time range, and nothing here checks one against the other, so a start later than
     * the end is accepted.
     */
    private Long companyId;
    private Date createTimeStart;
    private Date createTimeEnd;
    @ApiModelProperty()
    private Long id;
    /**
     * 实体卡制卡批次id
     * 最大长度：19
     */
    @ApiModelProperty(value = "实体卡制卡批次id",notes = "最大长度：19")
    private Long makeId;
    /**
     * 卡对应的商品id，不是提货卡可提货的商品id
     * 最大长度：19
     */
    @NotNull
    @ApiModelProperty(value = "卡对应的商品id，不是提货卡可提货的商品id",notes = "最大长度：19")
    private Long cardMpId;
    /**
     * 卡对应的商品code，不是提货卡可提货的商品code
     * 最大长度：50
     */
    @Size(min=0, max = 50)
    @ApiModelProperty(value = "卡对应的商品code，不是提货卡可提货的商品code",notes = "最大长度：50")
    private String cardMpCode;
    /**
     * 卡号
     * 最大长度：18
     */
    @NotNull
    @Size(min=1, max = 18)
    @ApiModelProperty(value = "卡号",notes = "最大长度：18")
    private String cardCode;
    /**
     * 实体卡卡密
     * 最大长度：32
     */
    @Size(min=0, max = 32)
    @ApiModelProperty(value = "实体卡卡密",notes = "最大长度：32")
    private String cardPwd;
    /**
     * 礼品卡类型:33电子礼品卡，34实体礼品卡，35电子提货卡，36实体提货卡
     * 最大长度：3
     */
    @NotNull
    @ApiModelProperty(value = "礼品卡类型:33电子礼品卡，34实体礼品卡，35电子提货卡，36实体提货卡",notes = "最大长度：3")
    private Integer type;
    /**
     * 状态，0未绑定，1已绑定，2已使用，3已过期，4已回收
     * 最大长度：3
     */
    @NotNull
    @ApiModelProperty(value = "状态，0未绑定，1已绑定，2已使用，3已过期，4已回收",notes = "最大长度：3")
    private Integer status;
    /**
     * 电子/实体礼品卡的面值，保留两位小数
     * 最大长度：16
     */
    @ApiModelProperty(value = "电子/实体礼品卡的面值，保留两位小数",notes = "最大长度：16")
    private BigDecimal faceValue;
    /**
     * 礼品卡时的余额
     * 最大长度：16
     */
    @ApiModelProperty(value = "礼品卡时的余额",notes = "最大长度：16")
    private BigDecimal balanceAmount;
    /**
     * 礼品卡购买时的金额
     * 最大长度：16
     */
    @ApiModelProperty(value = "礼品卡购买时的金额",notes = "最大长度：16")
    private BigDecimal cardPayAmount;
    /**
     * 电子/实体提货卡提货商品ID
     * 最大长度：19
     */
    @ApiModelProperty(value = "电子/实体提货卡提货商品ID",notes = "最大长度：19")
    private Long giftMpId;
    /**
     * 电子/实体提货卡提货商品编码
     * 最大长度：50
     */
    @Size(min=0, max = 50)
    @ApiModelProperty(value = "电子/实体提货卡提货商品编码",notes = "最大长度：50")
    private String giftMpCode;
    /**
     * Unlike the fields around it, giftStoreId has no length note and no size constraint.
     */
    @ApiModelProperty(value = "电子/实体提货卡提货商品店铺id")
    private Long giftStoreId;
    /**
     * 礼品卡有效期，为null表示永久有效礼品卡有效期
     * 最大长度：26
     */
    @ApiModelProperty(value = "礼品卡有效期，为null表示永久有效礼品卡有效期",notes = "最大长度：26")
    private Date expiredTime;
    /**
     * 绑卡时间,转赠后会更新此时间
     * 最大长度：26
     */
    @ApiModelProperty(value = "绑卡时间,转赠后会更新此时间",notes = "最大长度：26")
    private Date bindTime;
    /**
     * 绑卡方式，1后台发放，2购卡绑定，3转赠领取
     * 最大长度：3
     */
    @ApiModelProperty(value = "绑卡方式，1后台发放，2购卡绑定，3转赠领取",notes = "最大长度：3")
    private Integer bindType;
    /**
     * 持卡人
     * 最大长度：19
     */
    @ApiModelProperty(value = "持卡人",notes = "最大长度：19")
    private Long bindUserId;
    /**
     * 持卡人手机
     * 最大长度：60
     */
    @Size(min=0, max = 60)
    @ApiModelProperty(value = "持卡人手机",notes = "最大长度：60")
    private String bindUserMobile;

    /**
     * From here down the fields have no validation or API annotations, so a validator ignores them
     * and their values come only from whoever sets them.
     */
    private String cardMpName;//卡对应的商品名称，不是提货卡可提货的商品名称

    private String giftMpName;//提货卡可提货的商品名称

    private String errorMessage;//导入失败原因

    /**
     * This is the text form of type, and nothing here keeps the two in step: setting one leaves
     * the other as it was.
     */
    private String typeStr;//卡类型

    private String orderCode;//订单号

    /**
     * It is a boxed Integer, so it stays null until set, and callers doing arithmetic on it must
     * handle null.
     */
    private Integer itemNum;//数量

    private Long createUserid;//创建人

    private String createUsername;//操作人员

    /**
     * This is separate from bindUserId: setting this search value leaves the card's holder field
     * unchanged, and the reverse holds too.
     */
    private Long userId;//搜索-持卡人

    private String userMobile;//搜索-持卡人手机号

    /**
     * Implements IBaseId<Long> as a plain assignment; null is allowed.
     */
    @Override
    public void setId(Long id){
        this.id = id;
    }

    @Override
    public Long getId(){
        return this.id;
    }
    public void setMakeId(Long makeId){
        this.makeId = makeId;
    }

    public Long getMakeId(){
        return this.makeId;
    }
    public void setCardMpId(Long cardMpId){
        this.cardMpId = cardMpId;
    }

    public Long getCardMpId(){
        return this.cardMpId;
    }
    public void setCardMpCode(String cardMpCode){
        this.cardMpCode = cardMpCode;
    }

    public String getCardMpCode(){
        return this.cardMpCode;
    }
    /**
     * The value is not trimmed or checked here. The 1 to 18 character limit applies only when the
     * object is validated, so a 20-character code is stored as is until then.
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
    public void setType(Integer type){
        this.type = type;
    }

    public Integer getType(){
        return this.type;
    }
    /**
     * Takes the STATUS_ codes 0 to 4 from GiftCardConstant. No transition rules apply, so moving
     * from 4 back to 0 is just an assignment.
     */
    public void setStatus(Integer status){
        this.status = status;
    }

    public Integer getStatus(){
        return this.status;
    }
    /**
     * The two-decimal rule in the field note is not applied here, so the scale is whatever the
     * caller passed. For example, 50 and 50.00 are both kept as given; BigDecimal.equals treats
     * them as different, while compareTo returns 0.
     */
    public void setFaceValue(BigDecimal faceValue){
        this.faceValue = faceValue;
    }

    public BigDecimal getFaceValue(){
        return this.faceValue;
    }
    /**
     * The balance is independent of faceValue here; nothing keeps it at or below the face value.
     */
    public void setBalanceAmount(BigDecimal balanceAmount){
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getBalanceAmount(){
        return this.balanceAmount;
    }

    /**
     * cardPayAmount has no validation annotation, so a null or negative amount passes.
     */
    public BigDecimal getCardPayAmount() {
        return cardPayAmount;
    }

    public void setCardPayAmount(BigDecimal cardPayAmount) {
        this.cardPayAmount = cardPayAmount;
    }

    /**
     * The gift product fields are separate from the card's own cardMpId and cardMpCode; setting
     * one pair never touches the other.
     */
    public void setGiftMpId(Long giftMpId){
        this.giftMpId = giftMpId;
    }

    public Long getGiftMpId(){
        return this.giftMpId;
    }
    public void setGiftMpCode(String giftMpCode){
        this.giftMpCode = giftMpCode;
    }

    public String getGiftMpCode(){
        return this.giftMpCode;
    }

    public Long getGiftStoreId() {
        return giftStoreId;
    }

    public void setGiftStoreId(Long giftStoreId) {
        this.giftStoreId = giftStoreId;
    }

    /**
     * Keeps the caller's Date object itself rather than a copy, so changing that Date later also
     * changes this DTO.
     */
    public void setExpiredTime(Date expiredTime){
        this.expiredTime = expiredTime;
    }

    public Date getExpiredTime(){
        return this.expiredTime;
    }
    public void setBindTime(Date bindTime){
        this.bindTime = bindTime;
    }

    public Date getBindTime(){
        return this.bindTime;
    }
    /**
     * Takes the BIND_TYPE_ codes 1 to 3 from GiftCardConstant. bindTime is not updated along with
     * it, so callers must set both.
     */
    public void setBindType(Integer bindType){
        this.bindType = bindType;
    }

    public Integer getBindType(){
        return this.bindType;
    }
    /**
     * bindUserId and bindUserMobile are set independently, and nothing checks that the mobile
     * belongs to that user.
     */
    public void setBindUserId(Long bindUserId){
        this.bindUserId = bindUserId;
    }

    public Long getBindUserId(){
        return this.bindUserId;
    }
    /**
     * The mobile is capped at 60 characters at validation; empty is allowed because min is 0.
     */
    public void setBindUserMobile(String bindUserMobile){
        this.bindUserMobile = bindUserMobile;
    }

    public String getBindUserMobile(){
        return this.bindUserMobile;
    }

    public String getCardMpName() {
        return cardMpName;
    }

    public void setCardMpName(String cardMpName) {
        this.cardMpName = cardMpName;
    }

    public String getGiftMpName() {
        return giftMpName;
    }

    public void setGiftMpName(String giftMpName) {
        this.giftMpName = giftMpName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Plain text with no length limit; each call replaces any earlier reason.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it also changes this filter.
     */
    public Date getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(Date createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public Date getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(Date createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getItemNum() {
        return itemNum;
    }

    /**
     * Any Integer is stored, including zero, a negative number or null.
     */
    public void setItemNum(Integer itemNum) {
        this.itemNum = itemNum;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    /**
     * Has no length constraint, unlike bindUserMobile, which is capped at 60.
     */
    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

}
