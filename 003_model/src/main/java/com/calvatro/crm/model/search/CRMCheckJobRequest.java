/*
 * Serializable key of three Long ids, for run, node and company, with no defaults or checks, so
 * any of them may be null. The fixed serialVersionUID keeps serialized instances compatible while
 * the fields stay compatible.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;

public class CRMCheckJobRequest implements Serializable {

    private static final long serialVersionUID = -38607715717415990L;

    private Long runId;
    private Long nodeId;
    private Long companyId;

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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
