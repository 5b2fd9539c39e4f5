/*
 * One concurrent map keyed by order code backs both methods: a save replaces any earlier record,
 * and a query gives at most one DeepCopier copy, none for a null code.
 */
package ody.soa.opay;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ody.soa.opay.request.PayOrderQueryPayOrderInfoRequest;
import ody.soa.opay.response.PayOrderQueryPayOrderInfoResponse;
import ody.soa.util.DeepCopier;

/**
 * Stand-in for the payment service: the payment records saved through savePayOrder (exported, for
 * the payment program's part and curl), kept in memory by order code.
 */
@SoaServiceRegister(interfaceClass = PayOrderService.class)
public class PayOrderServiceStandIn implements PayOrderService {

    private final Map<String, PayOrderQueryPayOrderInfoResponse> payOrders = new ConcurrentHashMap<>();

    @Override
    public OutputDTO<List<PayOrderQueryPayOrderInfoResponse>> queryPayOrderInfo(InputDTO<PayOrderQueryPayOrderInfoRequest> inputDTO) {
        List<PayOrderQueryPayOrderInfoResponse> records = new ArrayList<>();
        String orderCode = inputDTO.getData().getOrderCode();
        if (orderCode != null && payOrders.containsKey(orderCode)) {
            records.add(DeepCopier.copy(payOrders.get(orderCode), PayOrderQueryPayOrderInfoResponse.class));
        }
        return SoaUtil.resultSucess(records);
    }

    @Override
    public OutputDTO<PayOrderQueryPayOrderInfoResponse> savePayOrder(InputDTO<PayOrderQueryPayOrderInfoResponse> inputDTO) {
        PayOrderQueryPayOrderInfoResponse record = DeepCopier.copy(inputDTO.getData(), PayOrderQueryPayOrderInfoResponse.class);
        if (record == null || record.getOrderCode() == null) {
            return SoaUtil.resultError("orderCode is required");
        }
        payOrders.put(record.getOrderCode(), record);
        return SoaUtil.resultSucess(record);
    }
}
