package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.List;

import ody.soa.opay.request.PayOrderQueryPayOrderInfoRequest;
import ody.soa.opay.response.PayOrderQueryPayOrderInfoResponse;

/**
 * Stand-in for the payment service's pay orders: queried, and recorded by the payment program.
 */
public interface PayOrderService {

    OutputDTO<List<PayOrderQueryPayOrderInfoResponse>> queryPayOrderInfo(InputDTO<PayOrderQueryPayOrderInfoRequest> inputDTO);

    /** Records (replaces) the payment record of an order. */
    OutputDTO<PayOrderQueryPayOrderInfoResponse> savePayOrder(InputDTO<PayOrderQueryPayOrderInfoResponse> inputDTO);
}
