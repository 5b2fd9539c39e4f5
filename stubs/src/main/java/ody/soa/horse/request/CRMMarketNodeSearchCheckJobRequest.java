package ody.soa.horse.request;

import ody.soa.SoaSdkRequest;
import ody.soa.horse.CRMMarketNodeSearchService;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of CRMMarketNodeSearchService.checkJob: the state of the job of a node
 * of a run ("success" once its members are computed).
 */
public class CRMMarketNodeSearchCheckJobRequest extends SoaSdkRequest<CRMMarketNodeSearchService, String>
        implements IBaseModel<CRMMarketNodeSearchCheckJobRequest> {

    private static final long serialVersionUID = 1L;

    private Long runId;
    private Long nodeId;
    private Long companyId;

    @Override
    public String getClientMethod() {
        return "checkJob";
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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
