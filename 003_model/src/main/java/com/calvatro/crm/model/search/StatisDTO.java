/*
 * Serializable statistics entry that pairs a seqId with either a Double percent or an Integer
 * count.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;

public class StatisDTO implements Serializable {

    private static final long serialVersionUID = 3098373093591742503L;

    private String  seqId;
    private Double  percent;
    private Integer count;

    public StatisDTO() {

    }

    /**
     * Sets only seqId and percent, leaving count null.
     */
    public StatisDTO(String seqId, Double percent) {
        this.seqId = seqId;
        this.percent = percent;
    }

    /**
     * Sets only seqId and count, leaving percent null. The overload is chosen by the argument
     * type: ("a", 5) picks this one, ("a", 0.5) the Double one, and ("a", null) fails to compile
     * because both fit.
     */
    public StatisDTO(String seqId, Integer count) {
        this.seqId = seqId;
        this.count = count;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
