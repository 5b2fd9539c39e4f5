/*
 * Collects every page of a merchant product search: it invokes the paged request again and again
 * and appends each page's copied items to one list.
 */
package com.calvatro.crm.business.facade.product;

import com.calvatro.crm.model.product.MerchantProductListByPageInDTO;
import com.calvatro.crm.model.product.MerchantProductListByPageOutDTO;

import java.util.ArrayList;
import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.product.request.MerchantProductListMerchantProductByPageRequest;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.util.DeepCopier;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class ProductFacadeImpl implements ProductFacade {

    @Override
    public List<MerchantProductListByPageOutDTO> listMerchantProduct(MerchantProductListByPageInDTO dto) {
        MerchantProductListMerchantProductByPageRequest param = new MerchantProductListMerchantProductByPageRequest().copyFrom(dto);
        List<MerchantProductListByPageOutDTO> result = new ArrayList<>();
        //分页重置，每页100条
        param.setCurrentPage(0);
        param.setItemsPerPage(100);
        boolean hasNext=true;
        do {
            param.setCurrentPage(param.getCurrentPage()+1);
            PageResponse<MerchantProductListMerchantProductByPageResponse> invoke = SoaSdk.invoke(param);
            // An empty or null page adds nothing, but it still counts toward the stop check.
            if (CollectionUtils.isNotEmpty(invoke.getListObj())) {
                result.addAll(DeepCopier.copy(invoke.getListObj(), MerchantProductListByPageOutDTO.class));
            }
            // The loop stops once pages fetched times page size reaches the total: with 250 items,
            // pages 1, 2 and 3 give 100, 200 and 300, so it ends after page 3.
            if(param.getCurrentPage() * param.getItemsPerPage() >= invoke.getTotal()){
                hasNext=false;
            }
        }while (hasNext);
        return result;
    }
}
