/*
 * Declares a merchant product listing, along with shared constants for expiry-date types,
 * expiry-date units and a merchant data type.
 */
package com.calvatro.crm.business.facade.product;

import com.calvatro.crm.model.product.MerchantProductListByPageInDTO;
import com.calvatro.crm.model.product.MerchantProductListByPageOutDTO;

import java.util.List;

public interface ProductFacade {
    /**
     * These constants are Integer fields and are implicitly public, static and final on an
     * interface.
     */
    Integer EXPIRY_DATE_TYPE_NONE = 1;
    Integer EXPIRY_DATE_TYPE_PART = 2;
    Integer EXPIRY_DATE_UNIT_DAY = 1;
    Integer EXPIRY_DATE_UNIT_MONTH = 2;
    Integer EXPIRY_DATE_UNIT_YEAR = 3;
    Integer DATA_TYPE_MERCHANT = 2;

    List<MerchantProductListByPageOutDTO> listMerchantProduct(MerchantProductListByPageInDTO param);
}
