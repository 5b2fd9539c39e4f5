/*
 * Request bean carrying node, run and company ids, a lastUserId cursor and a batch count;
 * getClientMethod names queryNodeUser as the remote method.
 */
package ody.soa.horse.request;

import ody.soa.SoaSdkRequest;
import ody.soa.horse.CRMMarketNodeSearchService;
import ody.soa.horse.response.CRMMarketNodeSearchQueryNodeUserResponse;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of CRMMarketNodeSearchService.queryNodeUser: at most count members of
 * a node of a run whose id is above lastUserId.
 */
public class CRMMarketNodeSearchQueryNodeUserRequest extends SoaSdkRequest<CRMMarketNodeSearchService, CRMMarketNodeSearchQueryNodeUserResponse>
        implements IBaseModel<CRMMarketNodeSearchQueryNodeUserRequest> {

    private static final long serialVersionUID = 1L;

    private Long nodeId;
    private Long runId;
    private Long lastUserId;
    private Integer count;
    private Long companyId;

    @Override
    public String getClientMethod() {
        return "queryNodeUser";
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
        return lastUserId;
    }

    public void setLastUserId(Long lastUserId) {
        this.lastUserId = lastUserId;
    }

    public Integer getCount() {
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
