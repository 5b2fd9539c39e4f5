package ody.soa.horse;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.horse.request.CRMMarketNodeSearchCheckJobRequest;
import ody.soa.horse.request.CRMMarketNodeSearchQueryNodeUserRequest;
import ody.soa.horse.request.CRMMarketNodeSearchSubmitMarketSaleSearchJobRequest;
import ody.soa.horse.response.CRMMarketNodeSearchQueryNodeUserResponse;

/**
 * Stand-in for the marketing job service (horse): computes the members of the data nodes of a
 * marketing run, and reads them back in batches.
 */
public interface CRMMarketNodeSearchService {

    OutputDTO<Object> submitMarketSaleSearchJob(InputDTO<CRMMarketNodeSearchSubmitMarketSaleSearchJobRequest> inputDTO);

    OutputDTO<CRMMarketNodeSearchQueryNodeUserResponse> queryNodeUser(InputDTO<CRMMarketNodeSearchQueryNodeUserRequest> inputDTO);

    OutputDTO<String> checkJob(InputDTO<CRMMarketNodeSearchCheckJobRequest> inputDTO);
}
