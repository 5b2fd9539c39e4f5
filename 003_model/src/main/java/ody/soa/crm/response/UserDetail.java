/*
 * Holds the user detail fields that UserGetDetailResponse and UserListDetailResponse share by
 * extending it: identity and contact data, two WeChat card ids, the date the level ends, and four
 * nested objects for the member type, member level, point account and growth account. It is
 * abstract, so it is used only through subclasses, which inherit these fields and accessors
 * unchanged.
 */
package ody.soa.crm.response;

import com.calvatro.crm.model.account.vo.UserAccountVO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * The fields of a user's details that the user detail answers share.
 */
public abstract class UserDetail implements Serializable {

    /**
     * Serializable is declared here, so subclasses inherit it; each subclass still declares its
     * own serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("手机号")
    private String mobile;

    @ApiModelProperty("用户名")
    private String username;

    @ApiModelProperty("用户昵称")
    private String nickname;

    @ApiModelProperty("头像url")
    private String headPicUrl;

    @ApiModelProperty("真实姓名")
    private String identityCardName;

    /**
     * cardId and wechatCardId differ: per their annotations the first is the card a user has
     * claimed under the official account, the second is the card design itself.
     */
    @ApiModelProperty("公众号下用户已经领取的微信会员卡id")
    private String cardId;

    @ApiModelProperty("公众号下微信会员卡的id，指卡面")
    private String wechatCardId;

    /**
     * A Date with time of day; the getter returns the stored instance, so mutating it changes this
     * detail.
     */
    @ApiModelProperty("等级有效结束日期")
    private Date memberLevelEndTime;

    /**
     * The nested objects are held by reference and are null until set, so a partly filled detail
     * can carry identity data without any membership or account data.
     */
    @ApiModelProperty("会员类型详情")
    private MemberTypeVO memberTypeInfo;

    @ApiModelProperty("会员等级详情")
    private UcMembershipLevelVO memberLevelInfo;

    /**
     * The point and growth accounts share the type UserAccountVO; which account a value is comes
     * only from the field it sits in, so setting them the wrong way round is not caught.
     */
    @ApiModelProperty("积分账户详情")
    private UserAccountVO pointAccountInfo;

    @ApiModelProperty("成长值账户详情")
    private UserAccountVO growthAccountInfo;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getIdentityCardName() {
        return identityCardName;
    }

    public void setIdentityCardName(String identityCardName) {
        this.identityCardName = identityCardName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getWechatCardId() {
        return wechatCardId;
    }

    public void setWechatCardId(String wechatCardId) {
        this.wechatCardId = wechatCardId;
    }

    public Date getMemberLevelEndTime() {
        return memberLevelEndTime;
    }

    public void setMemberLevelEndTime(Date memberLevelEndTime) {
        this.memberLevelEndTime = memberLevelEndTime;
    }

    public MemberTypeVO getMemberTypeInfo() {
        return memberTypeInfo;
    }

    public void setMemberTypeInfo(MemberTypeVO memberTypeInfo) {
        this.memberTypeInfo = memberTypeInfo;
    }

    public UcMembershipLevelVO getMemberLevelInfo() {
        return memberLevelInfo;
    }

    public void setMemberLevelInfo(UcMembershipLevelVO memberLevelInfo) {
        this.memberLevelInfo = memberLevelInfo;
    }

    public UserAccountVO getPointAccountInfo() {
        return pointAccountInfo;
    }

    public void setPointAccountInfo(UserAccountVO pointAccountInfo) {
        this.pointAccountInfo = pointAccountInfo;
    }

    public UserAccountVO getGrowthAccountInfo() {
        return growthAccountInfo;
    }

    public void setGrowthAccountInfo(UserAccountVO growthAccountInfo) {
        this.growthAccountInfo = growthAccountInfo;
    }
}
