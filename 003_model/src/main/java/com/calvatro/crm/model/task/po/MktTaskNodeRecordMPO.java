/*
 * Maps one document of the collection named in @EntityDesc, holding one member's outcome at one
 * node of one run. runId, nodeId and nodeCode locate the node, userId identifies the member,
 * status and message give the outcome, and companyId scopes the record. Its BasePO comes from
 * golog.model, not from the package the table POs in this module extend.
 */
package com.calvatro.crm.model.task.po;

import golog.model.BasePO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import mongor.EntityDesc;

/**
 * Result of one node of a task run for one member, stored in the "mkt_task_node_record"
 * collection. nickname and mobile are filled in from the member when records are listed.
 */
@EntityDesc(collection = "mkt_task_node_record")
public class MktTaskNodeRecordMPO extends BasePO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("运行任务id")
    private Long runId;

    @ApiModelProperty("任务节点id")
    private Long nodeId;

    @ApiModelProperty("任务节点code")
    private String nodeCode;

    /**
     * A boxed Long, so a missing member id reads as null; compare two ids with equals.
     */
    @ApiModelProperty("会员id")
    private Long userId;

    /**
     * Free text with no fixed format; MktTaskNodeRecordQueryMPO filters on a field of the same
     * name.
     */
    @ApiModelProperty("关联值")
    private String refValue;

    /**
     * MktTaskConstant.NODE_RECORD_STATUS_SUCCESS or NODE_RECORD_STATUS_FAILURE.
     */
    @ApiModelProperty("执行状态：1成功；2失败")
    private Integer status;

    @ApiModelProperty("执行信息")
    private String message;

    /**
     * Date is mutable and getSendTime returns the stored object itself, so changing it changes
     * this record.
     */
    @ApiModelProperty("发送时间")
    private Date sendTime;

    @ApiModelProperty("公司id")
    private Long companyId;

    /**
     * nickname and mobile describe the member; they do not identify the record. userId is the link
     * to the member.
     */
    @ApiModelProperty("会员昵称")
    private String nickname;

    @ApiModelProperty("会员手机号")
    private String mobile;

    public Long getRunId() {
        return runId;
    }

    public void setRunId(Long runId) {
        this.runId = runId;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getRefValue() {
        return refValue;
    }

    public void setRefValue(String refValue) {
        this.refValue = refValue;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
