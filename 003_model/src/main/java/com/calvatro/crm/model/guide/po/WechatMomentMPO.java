/*
 * Maps one moment document. Top-level fields hold the viewing sub-account, device, publisher, type
 * and timing. The nested static classes MomentEntity, MomentLike and MomentComment hold the body,
 * likes and comments, embedded inside the same document. Every class here is Serializable, so a
 * moment can be serialized whole with its nested parts. All accessors pass values through
 * unchanged.
 */
package com.calvatro.crm.model.guide.po;

import golog.model.BasePO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import mongor.EntityDesc;
import mongor.FieldDesc;

/**
 * A WeChat moment seen by a sub-account, stored in the "wechat_moment" collection and keyed by
 * snsId. avatar, nickname and createTimeStr are filled in when moments are listed.
 */
@EntityDesc(collection = "wechat_moment")
public class WechatMomentMPO extends BasePO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("微信小号的微信账号id")
    private Long wechatAccountId;

    @ApiModelProperty("设备id")
    private Long deviceId;

    @ApiModelProperty("发布者微信id")
    private String wechatId;

    @ApiModelProperty("snsId--唯一标识")
    private String snsId;

    /**
     * The codes are not contiguous (1, 2, 3 and 15), and nothing here maps them to an enum, so an
     * unknown code is stored as is.
     */
    @ApiModelProperty("朋友圈信息类型 1:图文，2:文本，15：视频，3：链接")
    private Integer type;

    /**
     * 0 until the images have been downloaded, then 1.
     */
    @ApiModelProperty("图片同步状态")
    private Integer syncStatus;

    /**
     * Publish time in seconds since the epoch; moments list newest first.
     */
    @FieldDesc(sort = -1)
    @ApiModelProperty("发布时间(秒)")
    private Long createTime;

    /**
     * Holds a formatted copy of createTime; the two are independent fields, and nothing here keeps
     * them in step.
     */
    @ApiModelProperty("发布时间")
    private String createTimeStr;

    @ApiModelProperty("发布者头像")
    private String avatar;

    @ApiModelProperty("发布者昵称")
    private String nickname;

    /**
     * The embedded body; its userName again holds the publisher's WeChat id and repeats the
     * top-level wechatId.
     */
    @ApiModelProperty("朋友圈内容")
    private MomentEntity momentEntity;

    /**
     * Null until set, because the field is not initialized to an empty list; code that iterates it
     * has to handle null.
     */
    @ApiModelProperty("点赞列表")
    private List<MomentLike> likeList;

    @ApiModelProperty("评论列表")
    private List<MomentComment> commentList;

    /**
     * 朋友圈内容
     */
    public static class MomentEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        @ApiModelProperty("发布者微信id")
        private String userName;

        @ApiModelProperty("内容")
        private String content;

        /**
         * Image addresses in list order; like the other lists, the field is null until set.
         */
        @ApiModelProperty("图片地址")
        private List<String> urls;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    /**
     * 点赞
     */
    public static class MomentLike implements Serializable {

        private static final long serialVersionUID = 1L;

        @ApiModelProperty("微信id")
        private String wechatId;

        /**
         * Spelled nickName here and in MomentComment, unlike nickname on the parent, so the mapped
         * property names differ between the levels.
         */
        @ApiModelProperty("昵称")
        private String nickName;

        public String getWechatId() {
            return wechatId;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * 评论
     */
    public static class MomentComment implements Serializable {

        private static final long serialVersionUID = 1L;

        @ApiModelProperty("微信id")
        private String wechatId;

        @ApiModelProperty("昵称")
        private String nickName;

        /**
         * The comment's text; the commenter is identified by wechatId and nickName beside it.
         */
        @ApiModelProperty("评论内容")
        private String content;

        public String getWechatId() {
            return wechatId;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public Long getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatAccountId(Long wechatAccountId) {
        this.wechatAccountId = wechatAccountId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    /**
     * snsId is the value that identifies a moment, so two objects with the same snsId describe the
     * same moment.
     */
    public String getSnsId() {
        return snsId;
    }

    public void setSnsId(String snsId) {
        this.snsId = snsId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns the Integer as stored; null means the status was never set, which is distinct from
     * 0.
     */
    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Returns seconds, not milliseconds: multiply by 1000 before building a java.util.Date, so
     * 1600000000 becomes 1600000000000 ms.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public MomentEntity getMomentEntity() {
        return momentEntity;
    }

    public void setMomentEntity(MomentEntity momentEntity) {
        this.momentEntity = momentEntity;
    }

    public List<MomentLike> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<MomentLike> likeList) {
        this.likeList = likeList;
    }

    public List<MomentComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<MomentComment> commentList) {
        this.commentList = commentList;
    }
}
