package com.calvatro.crm.model.user.enums;

import java.util.Objects;

/**
 * 微信用户性别枚举
 *
 * Maps the sex WeChat reports for a user (0 unknown, 1 male, 2 female) to the sex code stored on
 * the user (u_user.sex).
 */
public enum WechatUserSexEnum {

    /**
     * 未知
     */
    UNKNOWN(0, 0, "未知"),
    /**
     * 男
     */
    MALE(1, 1, "男"),
    /**
     * 女
     */
    FEMALE(2, 2, "女");

    private final Integer wechatSex;
    private final Integer odySex;
    private final String content;

    /**
     * Every constant gives wechatSex and odySex the same number. Storage reads odySex, so the two
     * codes are kept apart.
     */
    WechatUserSexEnum(Integer wechatSex, Integer odySex, String content) {
        this.wechatSex = wechatSex;
        this.odySex = odySex;
        this.content = content;
    }

    /**
     * Finds the constant of a WeChat sex value. A null or unlisted value gives UNKNOWN, never null.
     */
    public static WechatUserSexEnum getByWechatSex(Integer wechatSex) {
        // Objects.equals makes a null argument match no constant. Example: 2 gives FEMALE, stored
        // as odySex 2; 5 or null gives UNKNOWN, stored as 0.
        for (WechatUserSexEnum item : values()) {
            if (Objects.equals(item.wechatSex, wechatSex)) {
                return item;
            }
        }
        return UNKNOWN;
    }

    public Integer getWechatSex() {
        return wechatSex;
    }

    public Integer getOdySex() {
        return odySex;
    }

    public String getContent() {
        return content;
    }
}
