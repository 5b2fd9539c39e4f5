/*
 * One cell of a flow diagram. A vertex uses id and style; an edge uses source and target, which
 * hold the ids of other cells. Nothing here checks that those ids exist or that a cell fills only
 * one of the two groups.
 */
package com.calvatro.crm.model.task.dto;

/**
 * 流程图单元：点或边
 */
public class MxCell {

    // 单元ID
    private String id;

    // 样式，点的样式即节点编码
    private String style;

    // 边的起始点ID
    private String source;

    // 边的目标点ID
    private String target;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
