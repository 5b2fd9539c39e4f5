/*
 * Declares a lookup of pay order records that returns them as recharge detail objects.
 */
package com.calvatro.crm.business.facade.opay;

import com.calvatro.crm.model.account.po.PayRechargeDetailPO;

import java.util.List;

import ody.soa.opay.request.PayOrderQueryPayOrderInfoRequest;

public interface OpayFacade {


  public List<PayRechargeDetailPO> queryPayOrderInfo(PayOrderQueryPayOrderInfoRequest payRechargeDetailDTO);
}
