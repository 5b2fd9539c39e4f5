/*
 * Shares fixed values for yes/no flags, result codes, default paging and an arrival-mode index
 * bound.
 */
package com.calvatro.crm.model.common.constant;

public class CommonConstant {

    public static final int YES = 1;

    public static final int NO = 0;

    /**
     * Result codes are strings: "0" marks success and "1" marks an exception.
     */
    public static final String COMMON_SUCCESS_CODE = "0";

    public static final String COMMON_EXCEPTION_CODE = "1";

    /**
     * 默认当前页
     */
    public static final int DEFAULT_CURRENT_PAGE = 0;

    /**
     * 默认每页行数
     */
    public static final int DEFAULT_ITEMS_PER_PAGE = 10;

    /**
     * 默认到店方式index
     */
    public static final int ARRIVAL_MODE_MAX_INDEX = 2000;

}
