/*
 * Keeps the field values of one task node as a JSON string, tied to both the task and the node by
 * their ids.
 */
package com.calvatro.crm.model.task.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

@ApiModel("营销任务流程节点数据表DTO")
public class MktTaskNodeDataDTO implements IEntity {

    @ApiModelProperty
    private Long id;

    /**
     * 任务ID
     */
    @ApiModelProperty(value = "任务ID", notes = "最大长度：19")
    private Long taskId;

    /**
     * 任务节点ID
     */
    @ApiModelProperty(value = "任务节点ID", notes = "最大长度：19")
    private Long nodeId;

    /**
     * 任务节点字段值
     */
    @Size(min=0, max=510)
    @ApiModelProperty(value = "任务节点字段值", notes = "最大长度：510")
    private String jsonValues;

    public void setId(Long id){
        this.id = id;
    }

    public Long getId(){
        return id;
    }

    public void setTaskId(Long taskId){
        this.taskId = taskId;
    }

    public Long getTaskId(){
        return taskId;
    }

    /**
     * nodeId and taskId are plain Long values set independently; nothing here checks that the node
     * belongs to that task.
     */
    public void setNodeId(Long nodeId){
        this.nodeId = nodeId;
    }

    public Long getNodeId(){
        return nodeId;
    }

    public void setJsonValues(String jsonValues){
        this.jsonValues = jsonValues;
    }

    public String getJsonValues(){
        return jsonValues;
    }

}
