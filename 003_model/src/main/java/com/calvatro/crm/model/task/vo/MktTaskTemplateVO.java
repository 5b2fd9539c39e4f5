/*
 * Stores a reusable marketing task template: a name, a type code (1 promotion, 2 member care, 3
 * holiday care) and the page flow as two strings. xml and nodeValues mirror the fields of the same
 * names in MktTaskVO, so a template carries the same pair of flow strings as a task, and neither
 * class parses them.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("营销任务模板表VO")
public class MktTaskTemplateVO extends BaseVO {

    @ApiModelProperty("模板名称")
    private String templateName;
    @ApiModelProperty("模板类型：1促销；2会员关怀；3节日关怀")
    private Integer templateType;
    @ApiModelProperty("页面任务流程")
    private String xml;
    @ApiModelProperty("页面任务流程的数据")
    private String nodeValues;

    public void setTemplateName(String templateName){
        this.templateName = templateName;
    }

    public String getTemplateName(){
        return this.templateName;
    }
    public void setTemplateType(Integer templateType){
        this.templateType = templateType;
    }

    public Integer getTemplateType(){
        return this.templateType;
    }
    public void setXml(String xml){
        this.xml = xml;
    }

    public String getXml(){
        return this.xml;
    }
    public void setNodeValues(String nodeValues){
        this.nodeValues = nodeValues;
    }

    public String getNodeValues(){
        return this.nodeValues;
    }
}
