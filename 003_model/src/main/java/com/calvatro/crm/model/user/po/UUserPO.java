package com.calvatro.crm.model.user.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * <p>
 * 用户表 PO
 * </p>
 * mobile is stored encrypted (AESUtil3), so lookups by mobile compare the encrypted text.
 */
public class UUserPO extends BasePO {

    /**
     * 手机号（密文）
     */
    private String mobile;

    /**
     * 性别，见 WechatUserSexEnum 的 odySex
     */
    private Integer sex;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Integer and may be null. WechatUserSexEnum.UNKNOWN stores 0, so null and 0 are different
     * values.
     */
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
