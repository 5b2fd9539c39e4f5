package com.calvatro.crm.model.memberLabel.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>
 * 用户会员标签 VO
 * </p>
 * One row of a user's member labels: id is the label id and userId the user holding it; a user
 * without labels comes with a null id.
 */
@ApiModel(value = "用户会员标签VO")
public class UserMemberLabelVO extends BaseVO {

    /**
     * A boxed Long. Compare user ids with equals, because == on Long compares identity outside the
     * small cached range.
     */
    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "会员标签名称")
    private String labelName;

    /**
     * sysCode and sysChannelCode are independent strings, and no check ties one to the other.
     */
    @ApiModelProperty(value = "系统编码")
    private String sysCode;

    @ApiModelProperty(value = "系统渠道编码")
    private String sysChannelCode;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSysChannelCode() {
        return sysChannelCode;
    }

    public void setSysChannelCode(String sysChannelCode) {
        this.sysChannelCode = sysChannelCode;
    }
}
