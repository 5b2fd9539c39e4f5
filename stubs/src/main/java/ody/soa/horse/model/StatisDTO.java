package ody.soa.horse.model;

import java.io.Serializable;

/**
 * Stand-in for the job service's share of a node: a group id (seqId) with a percent (a
 * fraction, 0.3 for 30%) or a count.
 */
public class StatisDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String seqId;
    private Double percent;
    private Integer count;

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
