/*
 * Holds a reusable marketing task template: a name, a type code, the page's task flow as text in
 * xml, and that flow's node data as a second text field. Fields are set and read through plain
 * accessors, with no parsing or cross-checking between the two texts.
 */
package com.calvatro.crm.model.task.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

/**
 * <p>
 * 营销任务模板表
 * </p>
 */
@ApiModel("营销任务模板表DTO")
public class MktTaskTemplateDTO implements IEntity {

    @ApiModelProperty
    private Long id;

    @Size(min = 0, max = 50)
    @ApiModelProperty(value = "模板名称" , notes = "最大长度：100")
    private String templateName;

    @ApiModelProperty(value = "模板类型：1促销；2会员关怀；3节日关怀" , notes = "最大长度：10")
    private Integer templateType;

    /**
     * The flow text and the node data are stored separately, so keeping them consistent with each
     * other is left to whatever code fills this object. Under validation, each is capped at 65535
     * characters.
     */
    @Size(min = 0, max = 65535)
    @ApiModelProperty(value = "页面任务流程" , notes = "最大长度：65535")
    private String xml;

    @Size(min = 0, max = 65535)
    @ApiModelProperty(value = "页面任务流程的数据" , notes = "最大长度：65535")
    private String nodeValues;


    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateType(Integer templateType) {
        this.templateType = templateType;
    }

    public Integer getTemplateType() {
        return templateType;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getXml() {
        return xml;
    }

    public void setNodeValues(String nodeValues) {
        this.nodeValues = nodeValues;
    }

    public String getNodeValues() {
        return nodeValues;
    }

}
