/*
 * Records one node of a marketing task's flow: the owning task's id, the node code and type, when
 * the node ran, and its id and name on the page. nodeType uses the six kinds listed in its
 * Javadoc, which match MktTaskConstant's NODE_TYPE values 1 to 6.
 */
package com.calvatro.crm.model.task.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.Size;

@ApiModel("营销任务流程节点表DTO")
public class MktTaskNodeDTO implements IEntity {

    @ApiModelProperty
    private Long id;

    /**
     * 营销任务ID
     */
    @ApiModelProperty(value = "营销任务ID", notes = "最大长度：19")
    private Long taskId;

    /**
     * 节点code
     */
    @Size(min=0, max=30)
    @ApiModelProperty(value = "节点code", notes = "最大长度：30")
    private String nodeCode;

    /**
     * 流程节点类型：1目标人群；2操作分组；3会员权益；4营销方式；5触达方式；6效果分析
     */
    @ApiModelProperty(value = "流程节点类型：1目标人群；2操作分组；3会员权益；4营销方式；5触达方式；6效果分析", notes = "最大长度：10")
    private Integer nodeType;

    /**
     * 执行开始时间
     */
    @ApiModelProperty(value = "执行开始时间", notes = "最大长度：26")
    private Date execStartTime;

    /**
     * 执行结束时间
     */
    @ApiModelProperty(value = "执行结束时间", notes = "最大长度：26")
    private Date execEndTime;

    /**
     * 页面上的节点ID
     */
    @Size(min=0, max=10)
    @ApiModelProperty(value = "页面上的节点ID", notes = "最大长度：10")
    private String pageNodeId;

    /**
     * 页面上的节点名称
     */
    @Size(min=0, max=50)
    @ApiModelProperty(value = "页面上的节点名称", notes = "最大长度：30")
    private String pageNodeName;

    public void setId(Long id){
        this.id = id;
    }

    public Long getId(){
        return id;
    }

    /**
     * taskId ties the node to its task by id; the bean keeps no reference to a task object.
     */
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

    /**
     * Neither time field has a constraint, so either may be null, and nothing checks that the end
     * comes after the start.
     */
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
