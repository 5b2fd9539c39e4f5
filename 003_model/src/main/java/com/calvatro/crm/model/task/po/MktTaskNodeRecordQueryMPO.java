/*
 * Serializable query bean with no logic. Every filter is a boxed type that can be null, while the
 * four paging fields are primitive ints and always have a value. pageNo starts at 1 and pageSize
 * at 10; currentPage and itemsPerPage start at 0 because nothing initialises them.
 */
package com.calvatro.crm.model.task.po;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Query for node records. taskId and pageNodeId pick the task node; runId and nodeId, set from
 * them, filter the records together with status, refValue and companyId. pageNo and pageSize page
 * the query; an export passes its page as currentPage and itemsPerPage.
 */
public class MktTaskNodeRecordQueryMPO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("营销任务id")
    private Long taskId;

    /**
     * This is a String while nodeId is a Long. They are separate fields, and setting one never
     * sets the other.
     */
    @ApiModelProperty("页面节点id")
    private String pageNodeId;

    @ApiModelProperty("运行任务id")
    private Long runId;

    @ApiModelProperty("任务节点id")
    private Long nodeId;

    @ApiModelProperty("执行状态：1成功；2失败")
    private Integer status;

    @ApiModelProperty("关联值")
    private String refValue;

    @ApiModelProperty("公司id")
    private Long companyId;

    /**
     * The default is 1, so a request that omits the page asks for the first one. The setter stores
     * 0 or a negative number as given.
     */
    @ApiModelProperty("页码")
    private int pageNo = 1;

    @ApiModelProperty("条目")
    private int pageSize = 10;

    /**
     * The default is 0, unlike pageNo, so a caller that fills only pageNo leaves the export page
     * at 0.
     */
    @ApiModelProperty("导出页码")
    private int currentPage;

    @ApiModelProperty("导出条目")
    private int itemsPerPage;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getPageNodeId() {
        return pageNodeId;
    }

    public void setPageNodeId(String pageNodeId) {
        this.pageNodeId = pageNodeId;
    }

    public Long getRunId() {
        return runId;
    }

    public void setRunId(Long runId) {
        this.runId = runId;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRefValue() {
        return refValue;
    }

    public void setRefValue(String refValue) {
        this.refValue = refValue;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
