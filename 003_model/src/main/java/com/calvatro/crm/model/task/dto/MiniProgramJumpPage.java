package com.calvatro.crm.model.task.dto;

/**
 * 小程序消息push支持跳转的页面
 **/
public enum MiniProgramJumpPage {

    /** 首页 */
    HOME_PAGE("homePage", "pages/index/index"),

    /** 优惠券列表 */
    COUPON_LIST_PAGE("couponListPage", "pages/personalCenter/MyCoupons/MyCoupons"),

    /** 积分 */
    POINTS_PAGE("pointsPage", "pages/personalCenter/pointsFor/pointsFor"),

    /** 成长值 */
    GROWTH_PAGE("growthPage", "pages/gradeDetail/growthRecode");


    /**
     * Key sent by the client to choose a page, for example "couponListPage".
     */
    private final String pageType;
    /**
     * Mini-program route without a leading slash, for example "pages/index/index".
     */
    private final String pagePath;

    MiniProgramJumpPage(String pageType, String pagePath) {
        this.pageType = pageType;
        this.pagePath = pagePath;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPagePath() {
        return pagePath;
    }

    /**
     * Matches pageType exactly and returns the path. Returns null for an unknown or null type, so
     * callers must supply a default.
     */
    public static String getPagePathByPageType(String pageType) {
        MiniProgramJumpPage[] array = MiniProgramJumpPage.values();
        for(MiniProgramJumpPage nodeEnum : array){
            if(nodeEnum.getPageType().equals(pageType)){
                return nodeEnum.getPagePath();
            }
        }
        return null;
    }

}
