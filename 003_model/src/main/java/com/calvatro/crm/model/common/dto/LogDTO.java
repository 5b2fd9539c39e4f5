/*
 * Query for operation logs: on top of the paging it inherits, it narrows entries by the logged
 * model and record, by relation ids and by a creation-time window. A flag says whether each
 * entry's context should come back.
 */
package com.calvatro.crm.model.common.dto;

import com.calvatro.project.query.PageQueryArgs;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

/**
 * Query of the operation log: the page and filters of PageQueryArgs, plus the logged model and
 * record, relation ids and a time range.
 */
@ApiModel("操作日志查询DTO")
public class LogDTO extends PageQueryArgs {

    /**
     * Held as strings, not Longs, so a numeric id must be passed as its text, for example 42 as
     * "42".
     */
    @ApiModelProperty("关联id")
    private List<String> relationIds;

    @ApiModelProperty("模型")
    private String model;

    @ApiModelProperty("模型id")
    private String modelId;

    /**
     * Either end may be null. This class does not decide whether the range includes its ends.
     */
    @ApiModelProperty("开始时间")
    private Date startCreateTime;

    @ApiModelProperty("结束时间")
    private Date endCreateTime;

    /**
     * A Boolean with three states: null, true and false. Code that unboxes it directly throws
     * NullPointerException when it is null.
     */
    @ApiModelProperty("是否返回上下文")
    private Boolean needContext;

    public List<String> getRelationIds() {
        return relationIds;
    }

    public void setRelationIds(List<String> relationIds) {
        this.relationIds = relationIds;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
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

    public Boolean getNeedContext() {
        return needContext;
    }

    public void setNeedContext(Boolean needContext) {
        this.needContext = needContext;
    }
}
