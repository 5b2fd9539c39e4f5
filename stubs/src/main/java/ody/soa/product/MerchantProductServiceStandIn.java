package ody.soa.product;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.List;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import ody.soa.product.request.MerchantProductListMerchantProductByPageRequest;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.util.DeepCopier;
import ody.soa.util.PageResponse;

/**
 * Stand-in for the product service: the merchant products saved through saveMerchantProduct
 * (exported, for the product program's part and curl), kept in memory and listed by id.
 */
@SoaServiceRegister(interfaceClass = MerchantProductService.class)
public class MerchantProductServiceStandIn implements MerchantProductService {

    private final NavigableMap<Long, MerchantProductListMerchantProductByPageResponse> products = new ConcurrentSkipListMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Override
    public OutputDTO<PageResponse<MerchantProductListMerchantProductByPageResponse>> listMerchantProductByPage(
            InputDTO<MerchantProductListMerchantProductByPageRequest> inputDTO) {
        MerchantProductListMerchantProductByPageRequest request = inputDTO.getData();
        List<MerchantProductListMerchantProductByPageResponse> matching = products.values().stream()
                .filter(p -> request.getMpId() == null || request.getMpId().equals(p.getId()))
                .filter(p -> request.getMpIds() == null || request.getMpIds().contains(p.getId()))
                .collect(Collectors.toList());
        int page = request.getCurrentPage() == null || request.getCurrentPage() < 1 ? 1 : request.getCurrentPage();
        int size = request.getItemsPerPage() == null || request.getItemsPerPage() < 1 ? 10 : request.getItemsPerPage();
        List<MerchantProductListMerchantProductByPageResponse> rows = matching.stream().skip((long) (page - 1) * size).limit(size)
                .collect(Collectors.toList());
        return new PageResponse<>(rows, MerchantProductListMerchantProductByPageResponse.class).withTotal(matching.size()).toOutputDTO();
    }

    @Override
    public OutputDTO<MerchantProductListMerchantProductByPageResponse> saveMerchantProduct(
            InputDTO<MerchantProductListMerchantProductByPageResponse> inputDTO) {
        MerchantProductListMerchantProductByPageResponse product = DeepCopier.copy(inputDTO.getData(), MerchantProductListMerchantProductByPageResponse.class);
        if (product == null) {
            return SoaUtil.resultError("no merchant product given");
        }
        if (product.getId() == null) {
            product.setId(ids.incrementAndGet());
        } else {
            ids.accumulateAndGet(product.getId(), Math::max);
        }
        products.put(product.getId(), product);
        return SoaUtil.resultSucess(product);
    }
}
