/*
 * Reports one card-making batch to API callers: how many cards it makes, where it stands (0
 * making, 1 finished, 2 failed), and, for a failure, a file name and a message.
 */
package com.calvatro.crm.model.card.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("礼品卡制作VO")
public class GiftCardMakeVO extends BaseVO {
    @ApiModelProperty("制卡张数")
    private Integer number;
    @ApiModelProperty("状态：0制作中，1完成，2失败")
    private Integer status;
    /**
     * failedFile and failedMsg are plain strings with no tie to status in this class, so nothing
     * here clears or checks them when status is not 2.
     */
    @ApiModelProperty("失败文件名")
    private String failedFile;
    @ApiModelProperty("失败信息")
    private String failedMsg;
    /**
     * 制卡张数
     * @param number
     */
    public void setNumber(Integer number){
        this.number = number;
    }
    /**
     * 制卡张数
     * @return
     */
    public Integer getNumber(){
        return number;
    }
    /**
     * 状态：0制作中，1完成，2失败
     * @param status
     */
    public void setStatus(Integer status){
        this.status = status;
    }
    /**
     * 状态：0制作中，1完成，2失败
     * @return
     */
    public Integer getStatus(){
        return status;
    }
    /**
     * 失败文件名
     * @param failedFile
     */
    public void setFailedFile(String failedFile){
        this.failedFile = failedFile;
    }
    /**
     * 失败文件名
     * @return
     */
    public String getFailedFile(){
        return failedFile;
    }
    /**
     * 失败信息
     * @param failedMsg
     */
    public void setFailedMsg(String failedMsg){
        this.failedMsg = failedMsg;
    }
    /**
     * 失败信息
     * @return
     */
    public String getFailedMsg(){
        return failedMsg;
    }
}
