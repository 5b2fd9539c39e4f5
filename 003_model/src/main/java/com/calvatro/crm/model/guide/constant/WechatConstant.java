/*
 * Groups the constants used with WeChat service calls: status and result codes, moment and
 * interaction type numbers, and field-name strings.
 */
package com.calvatro.crm.model.guide.constant;

public class WechatConstant {

    /** 申请状态-新加朋友 */
    public static final Integer NEW_FRIEND_STATUS_1=1;

    /** 申请状态-新申请 */
    public static final Integer NEW_FRIEND_STATUS_2=2;

    /** OpenApi请求结果-成功 */
    public static final Integer OPEN_API_RESULT_OK=0;

    /** 朋友圈消息类型-图片 */
    public static final Integer MOMENT_TYPE_IMAGE=1;

    /** 消息类型-点赞 */
    public static final int MOMENT_INTERACT_TYPE_LIKE = 1;

    /** 消息类型-评论 */
    public static final int MOMENT_INTERACT_TYPE_COMMENT = 2;

    /** 微信账号Id */
    public static final String CHAR_WECHAT_ACCOUNT_ID = "wechatAccountId";

    /** 设备Id */
    public static final String CHAR_DEVICE_ID = "deviceId";

    /** 朋友圈Id */
    public static final String CHAR_SNS_ID = "snsId";

    /** 返回码 */
    public static final String CHAR_RET = "ret";

    /** 朋友圈数组 */
    public static final String CHAR_WECHAT_MOMENT = "wechatMoments";

    /** urls数组 */
    public static final String CHAR_URLS = "urls";
}
