/*
 * Request bean holding one order code; getClientMethod names queryPayOrderInfo.
 */
package ody.soa.opay.request;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayOrderService;
import ody.soa.opay.response.PayOrderQueryPayOrderInfoResponse;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the request of PayOrderService.queryPayOrderInfo: the payment records of an order.
 */
public class PayOrderQueryPayOrderInfoRequest extends SoaSdkRequest<PayOrderService, List<PayOrderQueryPayOrderInfoResponse>>
        implements IBaseModel<PayOrderQueryPayOrderInfoRequest> {

    private static final long serialVersionUID = 1L;

    private String orderCode;

    @Override
    public String getClientMethod() {
        return "queryPayOrderInfo";
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
