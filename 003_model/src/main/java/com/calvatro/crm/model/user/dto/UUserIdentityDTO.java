/*
 * Carries one user-identity record: an id exposed through the IEntity getter and setter, the
 * owning userId and identity type, payment credentials, location, subscription, profile,
 * bound-store and membership-level fields. Every accessor reads or writes one field directly, with
 * no conversion, defaulting or copying, so callers get back exactly what they set. Input rules
 * exist only as javax.validation annotations, which take effect only when a validator is run on
 * the object. The Swagger annotations describe each field for the API documentation.
 */
package com.calvatro.crm.model.user.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel(value="用户身份表DTO")
public class UUserIdentityDTO implements IEntity {

    /**
     * Implements the IEntity contract. The id lives in the private field declared below, and this
     * pair is the only way to read or write it.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    /**
     * Has no validation constraint, so an object with a null id still passes validation.
     */
    @ApiModelProperty(value="")
    private Long id;

    @ApiModelProperty(value="", notes = "最大长度：19")
    @NotNull
    private Long userId;

    @ApiModelProperty(value="用户类型编码", notes = "最大长度：10")
    @NotNull
    private Integer identityTypeCode;

    @ApiModelProperty(value="支付密码", notes = "最大长度：60")
    @Size(min=0, max=60)
    private String payPassword;

    /**
     * Follows the same rule as payPassword with a limit of 32 characters. The paySaltUpdateTime
     * field beside it has no constraint of its own.
     */
    @ApiModelProperty(value="支付盐值", notes = "最大长度：32")
    @Size(min=0, max=32)
    private String paySalt;

    @ApiModelProperty(value="支付盐值更新时间", notes = "最大长度：26")
    private Date paySaltUpdateTime;

    @ApiModelProperty(value="是否新用户", notes = "最大长度：10")
    private Integer isNewMember;

    /**
     * Stored as a raw Integer. The annotation lists 0 and 1 as meaningful values, but nothing in
     * this class restricts the range.
     */
    @ApiModelProperty(value="来源类型，0：前台注册；1：手工录入", notes = "最大长度：10")
    private Integer sourceType;

    @ApiModelProperty(value="用户所在国家", notes = "最大长度：100")
    @Size(min=0, max=100)
    private String country;

    @ApiModelProperty(value="用户所在省份", notes = "最大长度：100")
    @Size(min=0, max=100)
    private String province;

    @ApiModelProperty(value="用户所在城市", notes = "最大长度：100")
    @Size(min=0, max=100)
    private String city;

    /**
     * Also a plain Integer with no range check, although the annotation lists 1 and 0 as its
     * values.
     */
    @ApiModelProperty(value="用户是否订阅该公众号标识，1-关注0-未关注", notes = "最大长度：3")
    private Integer subscribe;

    @ApiModelProperty(value="用户关注时间", notes = "最大长度：26")
    private Date subscribeTime;

    @ApiModelProperty(value="星座", notes = "最大长度：50")
    @Size(min=0, max=50)
    private String constellation;

    @ApiModelProperty(value="学历", notes = "最大长度：50")
    @Size(min=0, max=50)
    private String education;

    @ApiModelProperty(value="属相", notes = "最大长度：50")
    @Size(min=0, max=50)
    private String animalSign;

    @ApiModelProperty(value="导购员备注", notes = "最大长度：255")
    @Size(min=0, max=255)
    private String shoppingGuiderRemark;

    @ApiModelProperty(value="平台备注", notes = "最大长度：255")
    @Size(min=0, max=255)
    private String platformRemark;

    /**
     * The bound store is described three ways, by id, code and name, and nothing here checks that
     * they agree. Whoever fills the object must keep them consistent.
     */
    @ApiModelProperty(value="绑定门店id", notes = "最大长度：19")
    private Long boundStoreId;

    @ApiModelProperty(value="绑定门店编码", notes = "最大长度：50")
    @Size(min=0, max=50)
    private String boundStoreCode;

    @ApiModelProperty(value="绑定门店名称", notes = "最大长度：50")
    @Size(min=0, max=50)
    private String boundStoreName;

    @ApiModelProperty(value="用户类型", notes = "最大长度：19")
    private Long memberTypeId;

    @ApiModelProperty(value="用户等级", notes = "最大长度：19")
    private Long memberLevelId;

    @ApiModelProperty(value="微信卡号id", notes = "最大长度：50")
    @Size(min=0, max=50)
    private String cardId;

    /**
     * A Date whose notes give a length of 10. That hint is not enforced, and the whole Date value
     * is kept as given.
     */
    @ApiModelProperty(value="等级有效结束日期", notes = "最大长度：10")
    private Date memberLevelEndTime;

    public void setUserId(Long _userId){
        this.userId = _userId;
    }
    public Long getUserId(){
        return this.userId;
    }
    public void setIdentityTypeCode(Integer _identityTypeCode){
        this.identityTypeCode = _identityTypeCode;
    }
    public Integer getIdentityTypeCode(){
        return this.identityTypeCode;
    }
    public void setPayPassword(String _payPassword){
        this.payPassword = _payPassword;
    }
    public String getPayPassword(){
        return this.payPassword;
    }
    public void setPaySalt(String _paySalt){
        this.paySalt = _paySalt;
    }
    public String getPaySalt(){
        return this.paySalt;
    }
    /**
     * Date setters keep the caller's reference rather than a copy, so later changes to that Date
     * object show through the getter. The same holds for subscribeTime and memberLevelEndTime.
     */
    public void setPaySaltUpdateTime(Date _paySaltUpdateTime){
        this.paySaltUpdateTime = _paySaltUpdateTime;
    }
    public Date getPaySaltUpdateTime(){
        return this.paySaltUpdateTime;
    }
    public void setIsNewMember(Integer _isNewMember){
        this.isNewMember = _isNewMember;
    }
    public Integer getIsNewMember(){
        return this.isNewMember;
    }
    public void setSourceType(Integer _sourceType){
        this.sourceType = _sourceType;
    }
    public Integer getSourceType(){
        return this.sourceType;
    }
    public void setCountry(String _country){
        this.country = _country;
    }
    public String getCountry(){
        return this.country;
    }
    public void setProvince(String _province){
        this.province = _province;
    }
    public String getProvince(){
        return this.province;
    }
    public void setCity(String _city){
        this.city = _city;
    }
    public String getCity(){
        return this.city;
    }
    public void setSubscribe(Integer _subscribe){
        this.subscribe = _subscribe;
    }
    public Integer getSubscribe(){
        return this.subscribe;
    }
    public void setSubscribeTime(Date _subscribeTime){
        this.subscribeTime = _subscribeTime;
    }
    public Date getSubscribeTime(){
        return this.subscribeTime;
    }
    public void setConstellation(String _constellation){
        this.constellation = _constellation;
    }
    public String getConstellation(){
        return this.constellation;
    }
    public void setEducation(String _education){
        this.education = _education;
    }
    public String getEducation(){
        return this.education;
    }
    public void setAnimalSign(String _animalSign){
        this.animalSign = _animalSign;
    }
    public String getAnimalSign(){
        return this.animalSign;
    }
    public void setShoppingGuiderRemark(String _shoppingGuiderRemark){
        this.shoppingGuiderRemark = _shoppingGuiderRemark;
    }
    public String getShoppingGuiderRemark(){
        return this.shoppingGuiderRemark;
    }
    public void setPlatformRemark(String _platformRemark){
        this.platformRemark = _platformRemark;
    }
    public String getPlatformRemark(){
        return this.platformRemark;
    }
    public void setBoundStoreId(Long _boundStoreId){
        this.boundStoreId = _boundStoreId;
    }
    public Long getBoundStoreId(){
        return this.boundStoreId;
    }
    public void setBoundStoreCode(String _boundStoreCode){
        this.boundStoreCode = _boundStoreCode;
    }
    public String getBoundStoreCode(){
        return this.boundStoreCode;
    }
    public void setBoundStoreName(String _boundStoreName){
        this.boundStoreName = _boundStoreName;
    }
    public String getBoundStoreName(){
        return this.boundStoreName;
    }
    public void setMemberTypeId(Long _memberTypeId){
        this.memberTypeId = _memberTypeId;
    }
    public Long getMemberTypeId(){
        return this.memberTypeId;
    }
    public void setMemberLevelId(Long _memberLevelId){
        this.memberLevelId = _memberLevelId;
    }
    public Long getMemberLevelId(){
        return this.memberLevelId;
    }
    public void setCardId(String _cardId){
        this.cardId = _cardId;
    }
    public String getCardId(){
        return this.cardId;
    }
    /**
     * Corresponds to memberLevelEndTime in UserDTO, which also exposes that value as formatted
     * text.
     */
    public void setMemberLevelEndTime(Date _memberLevelEndTime){
        this.memberLevelEndTime = _memberLevelEndTime;
    }
    public Date getMemberLevelEndTime(){
        return this.memberLevelEndTime;
    }
}
