/*
 * Implements each operation in the same way: it builds the matching SOA request from the caller's
 * DTO with copyFrom, hands it to SoaSdk.invoke, and adapts the reply to the interface's return
 * type.
 */
package com.calvatro.crm.business.facade.horse;

import com.calvatro.crm.model.search.CRMCheckJobRequest;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.search.NodeUserQueryRequest;
import com.calvatro.crm.model.search.NodeUserQueryResponse;

import ody.soa.SoaSdk;
import ody.soa.horse.request.CRMMarketNodeSearchCheckJobRequest;
import ody.soa.horse.request.CRMMarketNodeSearchQueryNodeUserRequest;
import ody.soa.horse.request.CRMMarketNodeSearchSubmitMarketSaleSearchJobRequest;
import ody.soa.horse.response.CRMMarketNodeSearchQueryNodeUserResponse;

import org.springframework.stereotype.Service;

@Service
public class HorseFacadeImpl implements HorseFacade {

    @Override
    public Object submitMarketSaleSearchJob(MarketUserProfileSearchRequest inputDTO) {
        // The invoke result is returned without a cast, so callers receive whatever object the SDK
        // yields.
        return SoaSdk.invoke(new CRMMarketNodeSearchSubmitMarketSaleSearchJobRequest().copyFrom(inputDTO));
    }

    @Override
    public NodeUserQueryResponse queryNodeUser(NodeUserQueryRequest nodeUserQueryRequest) {
        // The reply is cast to the node-user response type and then converted with copyTo into the
        // CRM model class.
        return ((CRMMarketNodeSearchQueryNodeUserResponse) SoaSdk.invoke(new CRMMarketNodeSearchQueryNodeUserRequest().copyFrom(nodeUserQueryRequest))).copyTo(NodeUserQueryResponse.class);
    }

    @Override
    public String checkJob(CRMCheckJobRequest crmCheckJobRequest) {
        // The result is cast to String, so a reply of any other type throws ClassCastException
        // here.
        return (String) SoaSdk.invoke(new CRMMarketNodeSearchCheckJobRequest().copyFrom(crmCheckJobRequest));
    }
}
