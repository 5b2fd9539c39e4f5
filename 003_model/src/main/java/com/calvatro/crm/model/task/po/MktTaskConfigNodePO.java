package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * Persistent configuration of one kind of flow node (table mkt_task_config_node).
 */
public class MktTaskConfigNodePO extends BasePO {

    /**
     * 任务节点code, matched against the style of a flow diagram vertex
     */
    private String nodeCode;

    /**
     * 任务节点名称
     */
    private String nodeName;

    /**
     * 流程节点类型：1目标人群；2操作分组；3会员权益；4营销方式；5触达方式；6效果分析
     */
    private Integer nodeType;

    /**
     * 流程节点类型名称
     */
    private String nodeTypeName;

    /**
     * A vertex matches by the exact string, so codes and diagram styles must be written
     * identically.
     */
    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * nodeType groups codes into the six stages 1 to 6. nodeTypeName is stored next to it, so the
     * two are changed together.
     */
    public Integer getNodeType() {
        return nodeType;
    }

    public void setNodeType(Integer nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeTypeName() {
        return nodeTypeName;
    }

    public void setNodeTypeName(String nodeTypeName) {
        this.nodeTypeName = nodeTypeName;
    }
}
