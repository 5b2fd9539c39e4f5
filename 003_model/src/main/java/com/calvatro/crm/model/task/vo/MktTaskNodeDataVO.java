/*
 * Carries the field values of one node of one task as a single JSON String, keyed by taskId and
 * nodeId. Only accessors are present.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("营销任务流程节点数据表VO")
public class MktTaskNodeDataVO extends BaseVO {

    @ApiModelProperty("任务ID")
    private Long taskId;

    @ApiModelProperty("任务节点ID")
    private Long nodeId;

    /**
     * Kept as raw text; nothing here parses it, so invalid JSON is stored and returned unchanged
     * and any structure is read by the caller.
     */
    @ApiModelProperty("任务节点字段值")
    private String jsonValues;

    public void setTaskId(Long taskId){
        this.taskId = taskId;
    }

    public Long getTaskId(){
        return taskId;
    }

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
