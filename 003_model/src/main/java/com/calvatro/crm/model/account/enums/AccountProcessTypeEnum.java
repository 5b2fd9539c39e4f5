/*
 * Numeric codes for balance operations on an account, each with a description. valueOf turns a
 * stored code back into a constant. The two list methods group the codes by whether the operation
 * raises or lowers the balance. Codes 3, 6, 9, 11 and 14 appear in neither list.
 */
package com.calvatro.crm.model.account.enums;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public enum AccountProcessTypeEnum {

    /**
     * 操作类型
     */
    CUMULATE_TOTAL_ADD(1,"账户总额和累计加"),
    FREEZE_ADD(2,"账户冻结数加"),
    CUMULATE_TOTAL_FREEZE_ADD(3,"账户总额和累计和冻结数加"),
    TOTAL_SUB_ADD_USED(4,"账户总额减并且累计已使用"),
    FREEZE_SUB(5,"账户冻结数减"),
    TOTAL_FREEZE_SUB(6,"账户总额和冻结数减"),
    TOTAL_ADD(7, "账户总额加"),
    CASHING_OUT_ADD(8,"申请提现"),
    CASHED_OUT_ADD(9,"提现成功"),
    CASHING_OUT_SUBTRACT_AND_BALANCE_ADD(10,"拒绝佣金提现"),
    TOTAL_AND_FREEZE_ADD(11,"冻结加总额"),
    CUMULATE_BALANCE_ADD_FREEZE_SUB(12,"解冻加可用加累计"),
    TOTAL_SUB(13,"账户总额减"),
    CASH_OUT_SUB(14,"账户总额减,提现中减"),
    ;

    private final Integer type;

    private final String content;

    AccountProcessTypeEnum(Integer type, String content) {
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    /**
     * This is an overload that takes an Integer. The built-in valueOf(String), which looks up by
     * constant name, is still available. It scans the constants in order and compares codes with
     * Objects.equals. Null or an unknown code gives an empty Optional. For example, 12 gives
     * CUMULATE_BALANCE_ADD_FREEZE_SUB.
     */
    public static Optional<AccountProcessTypeEnum> valueOf(Integer type) {
        if (type == null) {
            return Optional.empty();
        }
        for (AccountProcessTypeEnum enums : AccountProcessTypeEnum.values()) {
            if (Objects.equals(enums.type, type)) {
                return Optional.of(enums);
            }
        }
        return Optional.empty();
    }

    /**
     * Returns [1, 5, 7, 10, 12]. Arrays.asList makes a fixed-size list, so calling add or remove
     * on it throws UnsupportedOperationException.
     */
    public static List<Integer> addBalanceTypeList() {
        return Arrays.asList(AccountProcessTypeEnum.CUMULATE_TOTAL_ADD.getType(),
                AccountProcessTypeEnum.FREEZE_SUB.getType(),
                AccountProcessTypeEnum.TOTAL_ADD.getType(),
                AccountProcessTypeEnum.CASHING_OUT_SUBTRACT_AND_BALANCE_ADD.getType(),
                AccountProcessTypeEnum.CUMULATE_BALANCE_ADD_FREEZE_SUB.getType()
                );
    }

    /**
     * Returns [2, 4, 8, 13]. It is fixed-size in the same way as addBalanceTypeList.
     */
    public static List<Integer> subBalanceTypeList() {
        return Arrays.asList(AccountProcessTypeEnum.FREEZE_ADD.getType(),
                AccountProcessTypeEnum.TOTAL_SUB_ADD_USED.getType(),
                AccountProcessTypeEnum.CASHING_OUT_ADD.getType(),
                AccountProcessTypeEnum.TOTAL_SUB.getType());
    }
}
