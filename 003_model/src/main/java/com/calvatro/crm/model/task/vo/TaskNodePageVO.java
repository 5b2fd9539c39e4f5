/*
 * Wraps one page of node records together with the count of all matching records. total is a Long
 * and can exceed the size of data, since data holds only the requested page. The list is stored by
 * reference, not copied.
 */
package com.calvatro.crm.model.task.vo;

import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of node records with the total number of records.
 */
@ApiModel("节点发送记录分页VO")
public class TaskNodePageVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("总数")
    private Long total;

    @ApiModelProperty("节点发送记录")
    private List<MktTaskNodeRecordMPO> data;

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public List<MktTaskNodeRecordMPO> getData() {
        return data;
    }

    public void setData(List<MktTaskNodeRecordMPO> data) {
        this.data = data;
    }
}
