package com.calvatro.crm.business.util;

import java.math.BigDecimal;

/**
 *@description BigDecimal计算工具类
 */
public class BigDecimalUtil {
    /**
     * Private constructor: this class only holds static helpers and is never instantiated.
     */
    private BigDecimalUtil(){}

    /**
     * 除法计算，结果精度与被除数一致，舍入模式为ROUND_HALF_EVEN（取值6）
     * @param source 被除数
     * @param target 除数
     * @return
     */
    public static BigDecimal divide(BigDecimal source,BigDecimal target){
        // The int overload takes its scale from source and rounds half-even, so 10.00 / 3 gives
        // 3.33, not 3.333333.
        return source.divide(target, 6);
    }
}
