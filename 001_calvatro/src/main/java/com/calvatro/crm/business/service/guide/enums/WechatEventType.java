/*
 * Lists the WeChat event kinds, each carrying a descriptive text, and byCode resolves a constant
 * from its exact name.
 */
package com.calvatro.crm.business.service.guide.enums;

/**
 * 微信事件种类
 */
public enum WechatEventType {
    FriendInfoChanged("好友信息变动"),// 加好友，改备注
    ChatroomInfoChanged("群信息(包括群成员)变动"),// 加群，退群
    NewFriendMessage("新的好友消息"),
    NewChatroomMessage("新的群消息"),
    NewFriendRequest("新的好友申请"),
    FetchMomentResult("获取朋友圈"),
    DownloadMomentImagesResult("下载朋友圈图片"),

    FetchWechatQrcodeResult("获取微信名片二维码"),
    FetchChatroomQrcodeResult("获取群二维码"),


    NewFriendMessagePro("单个新的好友消息"),
    NewChatroomMessagePro("单个新的群消息")

    ;
    /**
     * This field is not final, and each constant is a single shared instance.
     */
    private String desc;

    WechatEventType(String desc){
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Calling this changes the description everywhere, because the constant is shared by the whole
     * JVM.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 按枚举名查找，找不到时返回 null
     */
    public static WechatEventType byCode(String code) {
        // Compares the exact name() of each constant in turn, with case mattering.
        // "NewFriendRequest" matches, but "newfriendrequest" or null gives null, where valueOf
        // would throw.
        for (WechatEventType wechatEventType : values()) {
            if (wechatEventType.name().equals(code))
                return wechatEventType;
        }
        return null;
    }
}
