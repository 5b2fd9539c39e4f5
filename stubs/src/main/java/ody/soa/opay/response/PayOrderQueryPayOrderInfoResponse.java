package ody.soa.opay.response;

import java.math.BigDecimal;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the payment service's payment record of an order: the amount and the pay status
 * (2 paid).
 */
public class PayOrderQueryPayOrderInfoResponse implements IBaseModel<PayOrderQueryPayOrderInfoResponse> {

    private static final long serialVersionUID = 1L;

    private String orderCode;
    private BigDecimal money;
    private Integer payStatus;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }
}
