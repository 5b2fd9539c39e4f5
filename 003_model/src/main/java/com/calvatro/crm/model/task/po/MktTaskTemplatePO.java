/*
 * Bean for a template row: its name, a type code, and the two strings a flow is stored as, each
 * with a getter and setter and no checks. xml holds the diagram and nodeValues its data, both kept
 * as unparsed strings, and nothing here checks that they agree.
 */
package com.calvatro.crm.model.task.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * Persistent task template (table mkt_task_template); xml and nodeValues as on MktTaskPO.
 */
public class MktTaskTemplatePO extends BasePO {

    /**
     * 模板名称
     */
    private String templateName;

    /**
     * 模板类型：1促销；2会员关怀；3节日关怀
     */
    private Integer templateType;

    /**
     * 页面任务流程
     */
    private String xml;

    /**
     * 页面任务流程的数据
     */
    private String nodeValues;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public Integer getTemplateType() {
        return templateType;
    }

    public void setTemplateType(Integer templateType) {
        this.templateType = templateType;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getNodeValues() {
        return nodeValues;
    }

    public void setNodeValues(String nodeValues) {
        this.nodeValues = nodeValues;
    }
}
