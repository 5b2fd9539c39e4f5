/*
 * View form of a task flow node, with the same seven fields as MktTaskNodePO: task id, node code,
 * node type, execution start and end, and the node's id and name on the page. The class has only
 * accessors, so copying values between the two classes happens outside it.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel("营销任务流程节点表VO")
public class MktTaskNodeVO extends BaseVO {

    @ApiModelProperty("营销任务ID")
    private Long taskId;

    /**
     * Free-text code; no check ties it to the codes listed in MktTaskConfigNodeVO.
     */
    @ApiModelProperty("节点code")
    private String nodeCode;

    /**
     * The annotation lists types 1 to 6; the field is a plain Integer, so other numbers and null
     * are accepted.
     */
    @ApiModelProperty("流程节点类型：1目标人群；2操作分组；3会员权益；4营销方式；5触达方式；6效果分析")
    private Integer nodeType;

    /**
     * Start and end times are set independently; no check keeps the start before the end.
     */
    @ApiModelProperty("执行开始时间")
    private Date execStartTime;

    @ApiModelProperty("执行结束时间")
    private Date execEndTime;

    /**
     * Held as a String, unlike the Long node ids in MktTaskRunFlowVO and MktTaskNodeDataVO, so
     * matching the two kinds of id needs a conversion.
     */
    @ApiModelProperty("页面上的节点ID")
    private String pageNodeId;

    @ApiModelProperty("页面上的节点名称")
    private String pageNodeName;


    public void setTaskId(Long taskId){
        this.taskId = taskId;
    }

    public Long getTaskId(){
        return taskId;
    }

    public void setNodeCode(String nodeCode){
        this.nodeCode = nodeCode;
    }

    public String getNodeCode(){
        return nodeCode;
    }

    public void setNodeType(Integer nodeType){
        this.nodeType = nodeType;
    }

    public Integer getNodeType(){
        return nodeType;
    }

    public void setExecStartTime(Date execStartTime){
        this.execStartTime = execStartTime;
    }

    public Date getExecStartTime(){
        return execStartTime;
    }

    public void setExecEndTime(Date execEndTime){
        this.execEndTime = execEndTime;
    }

    public Date getExecEndTime(){
        return execEndTime;
    }

    public void setPageNodeId(String pageNodeId){
        this.pageNodeId = pageNodeId;
    }

    public String getPageNodeId(){
        return pageNodeId;
    }

    public void setPageNodeName(String pageNodeName){
        this.pageNodeName = pageNodeName;
    }

    public String getPageNodeName(){
        return pageNodeName;
    }
}
