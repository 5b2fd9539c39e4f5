package com.calvatro.crm.model.common.enums;

/**
 * <p>
 *  cookie key enum
 * </p>
 *
 */
public enum CookieKeyEnum {

    /** 是否debug请求 */
    IS_DEBUG("isDebug"),
    /** 公司id */
    COMPANY_ID("companyId"),
    /** 唯一键 */
    UT("ut");

    private final String key;

    /**
     * Each constant carries the cookie name it reads, for example UT reads "ut". Renaming a key
     * breaks lookups of cookies already set.
     */
    CookieKeyEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
