/*
 * Tracks one card-making batch from start to outcome: how many cards it makes, its status, and on
 * failure the file name and message that explain it.
 */
package com.calvatro.crm.model.card.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 礼品卡制卡批次: one card-making batch; the cards made in it point back to it through makeId.
 */
public class GiftCardMakePO extends BasePO {

    /**
     * 制卡张数
     */
    private Integer number;

    /**
     * 状态：0制作中，1完成，2失败，取值见 StatusEnum
     */
    private Integer status;

    /**
     * 失败文件名
     */
    private String failedFile;

    /**
     * 失败信息
     */
    private String failedMsg;

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * A null status matches none of the StatusEnum values.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Nothing here ties failedFile or failedMsg to status, so both keep whatever was last set.
     */
    public String getFailedFile() {
        return failedFile;
    }

    public void setFailedFile(String failedFile) {
        this.failedFile = failedFile;
    }

    public String getFailedMsg() {
        return failedMsg;
    }

    public void setFailedMsg(String failedMsg) {
        this.failedMsg = failedMsg;
    }
}
