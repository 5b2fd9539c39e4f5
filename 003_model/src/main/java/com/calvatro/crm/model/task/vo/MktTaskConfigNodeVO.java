/*
 * Describes one configurable node kind: its code, its display name, and the numeric node type with
 * that type's name. Items of this class are what MktTaskConfigNodeGroupVO collects in its children
 * list.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("营销任务流程节点配置表VO")
public class MktTaskConfigNodeVO extends BaseVO {

    /**
     * The code is free text; the annotation lists the expected codes, but nothing here rejects
     * other values or null.
     */
    @ApiModelProperty("任务节点code：user分组；filter筛选；join交集；pick抽样；sub排除；switch排重；union合并；split拆分；" +
            "integral积分；growth成长值；coupon优惠券；promotion促销活动；sms短信；wechat微信；mms彩信 ；email邮件；analysis效果分析")
    private String nodeCode;

    @ApiModelProperty("任务节点名称")
    private String nodeName;

    /**
     * Repeats the type that a MktTaskConfigNodeGroupVO holds; nothing here keeps a node's type
     * equal to that of the group listing it.
     */
    @ApiModelProperty("流程节点类型：1目标人群；2操作分组；3会员权益；4营销方式；5触达方式；6效果分析")
    private Integer nodeType;

    /**
     * Stored separately from nodeType, so the name and the number are not tied together and can
     * disagree if set inconsistently.
     */
    @ApiModelProperty("流程节点类型名称")
    private String nodeTypeName;

    public void setNodeCode(String nodeCode){
        this.nodeCode = nodeCode;
    }

    public String getNodeCode(){
        return nodeCode;
    }

    public void setNodeName(String nodeName){
        this.nodeName = nodeName;
    }

    public String getNodeName(){
        return nodeName;
    }

    public void setNodeType(Integer nodeType){
        this.nodeType = nodeType;
    }

    public Integer getNodeType(){
        return nodeType;
    }

    public void setNodeTypeName(String nodeTypeName){
        this.nodeTypeName = nodeTypeName;
    }

    public String getNodeTypeName(){
        return nodeTypeName;
    }
}
