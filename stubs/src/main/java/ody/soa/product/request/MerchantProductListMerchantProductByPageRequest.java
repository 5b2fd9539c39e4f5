package ody.soa.product.request;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.product.MerchantProductService;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.util.IBaseModel;
import ody.soa.util.PageResponse;

/**
 * Stand-in for the request of MerchantProductService.listMerchantProductByPage: one page
 * (currentPage from 1, itemsPerPage rows) of the merchant products of one id or a list of ids.
 */
public class MerchantProductListMerchantProductByPageRequest
        extends SoaSdkRequest<MerchantProductService, PageResponse<MerchantProductListMerchantProductByPageResponse>>
        implements IBaseModel<MerchantProductListMerchantProductByPageRequest> {

    private static final long serialVersionUID = 1L;

    private Long mpId;
    private List<Long> mpIds;
    private Integer dataType;
    private Integer currentPage;
    private Integer itemsPerPage;

    @Override
    public String getClientMethod() {
        return "listMerchantProductByPage";
    }

    public Long getMpId() {
        return mpId;
    }

    public void setMpId(Long mpId) {
        this.mpId = mpId;
    }

    public List<Long> getMpIds() {
        return mpIds;
    }

    public void setMpIds(List<Long> mpIds) {
        this.mpIds = mpIds;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
