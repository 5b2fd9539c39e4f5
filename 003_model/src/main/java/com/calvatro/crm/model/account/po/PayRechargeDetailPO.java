package com.calvatro.crm.model.account.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;

/**
 * A payment record of an order as the payment service returns it.
 */
public class PayRechargeDetailPO extends BasePO {

    /**
     * 支付金额
     */
    private BigDecimal money;

    /**
     * 支付状态，2为已支付
     */
    private Integer payStatus;

    /**
     * Compare amounts with compareTo: BigDecimal.equals also checks scale, so 10.0 and 10.00
     * differ in equals.
     */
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
