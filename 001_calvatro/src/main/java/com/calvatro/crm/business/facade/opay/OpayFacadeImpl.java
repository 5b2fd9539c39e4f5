/*
 * Sends the given request straight to SoaSdk.invoke and deep-copies each element of the returned
 * collection into a PayRechargeDetailPO.
 */
package com.calvatro.crm.business.facade.opay;

import com.calvatro.crm.model.account.po.PayRechargeDetailPO;

import java.util.Collection;
import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.opay.request.PayOrderQueryPayOrderInfoRequest;
import ody.soa.util.DeepCopier;

import org.springframework.stereotype.Service;

@Service
public class OpayFacadeImpl implements OpayFacade {
  @Override
  public List<PayRechargeDetailPO> queryPayOrderInfo(PayOrderQueryPayOrderInfoRequest payRechargeDetailDTO) {

    // The request is passed as it is, with no copying, and the raw result is cast to Collection.
    Collection invoke = (Collection) SoaSdk.invoke(payRechargeDetailDTO);

    List<PayRechargeDetailPO> payRechargeDetailPOS = DeepCopier.copy(invoke, PayRechargeDetailPO.class);

    return  payRechargeDetailPOS;
  }
}
