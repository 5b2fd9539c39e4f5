/*
 * One operation log entry for display: when it happened, already formatted as text; who acted, by
 * name and id; a free-form context map; and a note.
 */
package com.calvatro.crm.model.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

/**
 * One operation log entry as the pages show it.
 */
@ApiModel("操作日志VO")
public class LogVO {

    /**
     * Already formatted as text, so it sorts as a string, not by time, unless the format is
     * fixed-width and runs from the year down.
     */
    @ApiModelProperty("操作时间")
    private String timeStr;

    @ApiModelProperty("操作人")
    private String userName;

    @ApiModelProperty("操作人id")
    private Long userId;

    /**
     * Values are untyped Objects, so a reader must cast each one, and a wrong cast fails at run
     * time with ClassCastException.
     */
    @ApiModelProperty("上下文")
    private Map<String, Object> context;

    @ApiModelProperty("备注")
    private String note;

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Map<String, Object> getContext() {
        return context;
    }

    public void setContext(Map<String, Object> context) {
        this.context = context;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
