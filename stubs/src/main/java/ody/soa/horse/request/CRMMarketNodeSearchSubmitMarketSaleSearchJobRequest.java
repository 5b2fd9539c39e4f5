/*
 * Request bean pairing one node condition with a company id and an env string; getClientMethod
 * names submitMarketSaleSearchJob.
 */
package ody.soa.horse.request;

import ody.soa.SoaSdkRequest;
import ody.soa.horse.CRMMarketNodeSearchService;
import ody.soa.horse.model.MarketUserProfileSearchCondition;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of CRMMarketNodeSearchService.submitMarketSaleSearchJob: compute the
 * members of one node of a marketing run.
 */
public class CRMMarketNodeSearchSubmitMarketSaleSearchJobRequest extends SoaSdkRequest<CRMMarketNodeSearchService, Object>
        implements IBaseModel<CRMMarketNodeSearchSubmitMarketSaleSearchJobRequest> {

    private static final long serialVersionUID = 1L;

    private MarketUserProfileSearchCondition marketUserProfileSearchCondition;
    private Long companyId;
    private String env;

    @Override
    public String getClientMethod() {
        return "submitMarketSaleSearchJob";
    }

    public MarketUserProfileSearchCondition getMarketUserProfileSearchCondition() {
        return marketUserProfileSearchCondition;
    }

    public void setMarketUserProfileSearchCondition(MarketUserProfileSearchCondition marketUserProfileSearchCondition) {
        this.marketUserProfileSearchCondition = marketUserProfileSearchCondition;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }
}
