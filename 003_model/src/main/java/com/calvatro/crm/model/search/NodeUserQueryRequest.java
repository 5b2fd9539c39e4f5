/*
 * Keyset-paged request for the users of one node within a run. lastUserId marks where the previous
 * batch ended, and count sets the batch size.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;

public class NodeUserQueryRequest implements Serializable {

    private Long    nodeId;
    private Long    runId;
    private Long    lastUserId;
    /**
     * Defaults to 500. The constructor takes no count, so new instances always start with 500.
     */
    private Integer count = 500;
    private Long    companyId;

    public NodeUserQueryRequest(Long nodeId, Long runId, Long lastUserId, Long companyId) {
        this.nodeId = nodeId;
        this.runId = runId;
        this.lastUserId = lastUserId;
        this.companyId = companyId;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public Long getRunId() {
        return runId;
    }

    public void setRunId(Long runId) {
        this.runId = runId;
    }

    public Long getLastUserId() {
        // A null, zero or negative value is reported as 0L, which marks a first page.
        if (lastUserId != null && lastUserId > 0L) {
            return lastUserId;
        }
        return 0L;
    }

    public void setLastUserId(Long lastUserId) {
        this.lastUserId = lastUserId;
    }

    public Integer getCount() {

        // A null or non-positive count is reset to 500 and written back into the field.
        if (this.count == null || this.count <= 0) {
            this.count = 500;
        }

        // This adds one to the stored field on every call while lastUserId is positive, so
        // repeated calls keep growing the value. With count 500 and lastUserId 42, the first call
        // returns 501 and the second returns 502.
        if (this.getLastUserId() > 0L) {
            this.count += 1;
        }

        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
