/*
 * Collects the filter and paging parameters for a query over WeChat Moments posts. The filter
 * fields use wrapper types, so any filter left unset stays null. pageNo and pageSize are
 * primitives that always hold a value, and they start at page 1 with 20 rows. The accessors store
 * and return values unchanged, and no field carries a validation constraint.
 */
package com.calvatro.crm.model.guide.dto;

import io.swagger.annotations.ApiModelProperty;

public class WechatMomentQueryMDTO {

	@ApiModelProperty("微信好友的主键id")
    private Long wechatAccountId;//微信好友的主键id

    @ApiModelProperty("微信Id")
    private String wechatId;//微信Id

    @ApiModelProperty("snsId--唯一标识")
    private String snsId;//snsId--唯一标识

    @ApiModelProperty("内容")
    private String content;//内容

    @ApiModelProperty("是否是自己1是 0否")
    private Integer isOwner;//是否是自己

    @ApiModelProperty("朋友圈信息类型 1:图文，2:文本，15：视频，3：链接")
    private Integer type;//朋友圈信息类型

    @ApiModelProperty("图片同步状态")
    private Integer syncStatus;//图片同步状态

    @ApiModelProperty("点赞/评论")
    private Integer momentInteractType;//点赞/评论
    
    /**
     * A caller that never touches paging gets pageNo 1 and pageSize 20. The paging setters accept
     * any int, including zero or negative values, because nothing here checks the range.
     */
    @ApiModelProperty("页码")
    private int pageNo = 1;

    @ApiModelProperty("条目")
    private int pageSize = 20;

    public Long getWechatAccountId() {
        return wechatAccountId;
    }

    public void setWechatAccountId(Long wechatAccountId) {
        this.wechatAccountId = wechatAccountId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getSnsId() {
        return snsId;
    }

    public void setSnsId(String snsId) {
        this.snsId = snsId;
    }

    public Integer getMomentInteractType() {
        return momentInteractType;
    }

    public void setMomentInteractType(Integer momentInteractType) {
        this.momentInteractType = momentInteractType;
    }

	/**
	 * The wechatId accessors behave like the rest and keep the string exactly as given.
	 */
	public String getWechatId() {
		return wechatId;
	}

	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}
}
