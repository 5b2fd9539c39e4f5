package ody.soa.product;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.product.request.MerchantProductListMerchantProductByPageRequest;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.util.PageResponse;

/**
 * Stand-in for the product service's merchant products: listed, and saved by the product
 * program.
 */
public interface MerchantProductService {

    OutputDTO<PageResponse<MerchantProductListMerchantProductByPageResponse>> listMerchantProductByPage(
            InputDTO<MerchantProductListMerchantProductByPageRequest> inputDTO);

    /** Saves a merchant product (a new one when it has no id) and answers it with its id. */
    OutputDTO<MerchantProductListMerchantProductByPageResponse> saveMerchantProduct(
            InputDTO<MerchantProductListMerchantProductByPageResponse> inputDTO);
}
