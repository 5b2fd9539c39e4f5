package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * Persistent field values of one task node, as one JSON string (table mkt_task_node_data).
 */
public class MktTaskNodeDataPO extends BasePO {

    /**
     * 任务ID
     */
    private Long taskId;

    /**
     * 任务节点ID
     */
    private Long nodeId;

    /**
     * 任务节点字段值, unparsed JSON read as NodeData
     */
    private String jsonValues;

    /**
     * taskId together with nodeId identifies which node of which task these values belong to.
     */
    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Kept as raw text. Parsing into NodeData happens elsewhere, so storing malformed JSON raises
     * no error here.
     */
    public String getJsonValues() {
        return jsonValues;
    }

    public void setJsonValues(String jsonValues) {
        this.jsonValues = jsonValues;
    }
}
