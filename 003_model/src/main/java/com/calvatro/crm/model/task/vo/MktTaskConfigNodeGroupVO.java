/*
 * Groups configurable task nodes under one numeric node type. It carries the type's display name
 * and the list of MktTaskConfigNodeVO entries of that type. Unlike the other node view classes it
 * does not extend BaseVO.
 */
package com.calvatro.crm.model.task.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class MktTaskConfigNodeGroupVO {

    @ApiModelProperty("流程节点类型：1目标人群；2操作分组；3会员权益；4营销方式；5触达方式；6效果分析")
    private Integer nodeType;

    @ApiModelProperty("流程节点类型名称")
    private String nodeTypeName;

    /**
     * The getter hands back the list object itself, so changes a caller makes to it show up in
     * this group; it stays null until set.
     */
    @ApiModelProperty("节点组下的节点")
    private List<MktTaskConfigNodeVO> children;

    /**
     * Explicit no-argument constructor; a group is built empty and filled through its setters.
     */
    public MktTaskConfigNodeGroupVO(){}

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

    public List<MktTaskConfigNodeVO> getChildren() {
        return children;
    }

    public void setChildren(List<MktTaskConfigNodeVO> children) {
        this.children = children;
    }
}
