/*
 * Holds one option posted from the flow page, made of an ID, a name and an integer value, and used
 * as an entry of NodeData's switch and split lists.
 */
package com.calvatro.crm.model.task.dto;

/**
 * 页面节点数据传入
 */
public class PageNode {

    private String pageNodeId;
    private String nodeName;
    private Integer val;

    public String getPageNodeId() {
        return pageNodeId;
    }

    public void setPageNodeId(String pageNodeId) {
        this.pageNodeId = pageNodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public Integer getVal() {
        return val;
    }

    public void setVal(Integer val) {
        this.val = val;
    }
}
