/*
 * Declares three operations on market-node user searches: submitting a sale search job, querying
 * node users and checking a job, each taking a request object.
 */
package com.calvatro.crm.business.facade.horse;

import com.calvatro.crm.model.search.CRMCheckJobRequest;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.search.NodeUserQueryRequest;
import com.calvatro.crm.model.search.NodeUserQueryResponse;

public interface HorseFacade {
    Object submitMarketSaleSearchJob(MarketUserProfileSearchRequest inputDTO);
    NodeUserQueryResponse queryNodeUser(NodeUserQueryRequest nodeUserQueryRequest);
    String checkJob(CRMCheckJobRequest crmCheckJobRequest);
}
