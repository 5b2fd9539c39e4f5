/*
 * Serves both sides of the log export with one type. The request side uses filters, the
 * create-time range and the paging inherited from Pagination. Each exported row uses userId,
 * userName, name, content and createTimeStr. The two groups share no field.
 */
package com.calvatro.crm.model.account.dto;

import com.calvatro.page.Pagination;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Map;

/**
 * The request for exporting the operation log of the basic point and growth rules (paging, filters
 * and a create-time range), and one exported log row (operator, rule name, content and time).
 */
@ApiModel("规则操作日志导出DTO")
public class RuleLogExportDTO extends Pagination {

    /**
     * The map reference is stored as given and its values are typed Object, so each entry keeps
     * whatever type the caller put in.
     */
    @ApiModelProperty("查询条件，原样传给操作日志查询")
    private Map<String, Object> filters;

    /**
     * startCreateTime and endCreateTime are separate Date bounds; nothing here checks that the
     * start lies before the end.
     */
    @ApiModelProperty("操作时间起")
    private Date startCreateTime;

    @ApiModelProperty("操作时间止")
    private Date endCreateTime;

    @ApiModelProperty("操作人id")
    private Long userId;

    @ApiModelProperty("操作人")
    private String userName;

    @ApiModelProperty("规则名称")
    private String name;

    @ApiModelProperty("操作内容")
    private String content;

    /**
     * The row time is kept as text, already formatted for the export, unlike the Date bounds used
     * for filtering.
     */
    @ApiModelProperty("操作时间")
    private String createTimeStr;

    public Map<String, Object> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, Object> filters) {
        this.filters = filters;
    }

    public Date getStartCreateTime() {
        return startCreateTime;
    }

    public void setStartCreateTime(Date startCreateTime) {
        this.startCreateTime = startCreateTime;
    }

    public Date getEndCreateTime() {
        return endCreateTime;
    }

    public void setEndCreateTime(Date endCreateTime) {
        this.endCreateTime = endCreateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
