/*
 * Links each gift card type code (33 to 36, as listed on GiftCardVO.type) to a group, 1 for gift
 * cards and 2 for pick-up cards, so callers can fetch all type codes in one group.
 */
package com.calvatro.crm.model.card.enums;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public enum GiftCardTypeEnum {

    ELECTRONIC_GIFT(33,p -> false, 1),//电子礼品卡
    PHYSICAL_GIFT(34, p -> false,  1),//实体礼品卡
    ELECTRONIC_PICK_UP(35,p -> false, 2),//电子提货卡
    PHYSICAL_PICK_UP(36,p -> false, 2),//实体提货卡
    ;

    private final Integer code;
    private final Predicate validCheck;
    // 1,礼品卡,2提货卡
    private final Integer typeGroup;

    GiftCardTypeEnum(Integer code,Predicate validCheck,Integer typeGroup) {
        this.code = code;
        this.validCheck=validCheck;
        this.typeGroup=typeGroup;
    }

    public Integer getType() {
        return code;
    }

    /**
     * Walks values() in declaration order and keeps each code whose group equals the argument. For
     * example, 2 gives [35, 36]. A null or unmatched group gives an empty mutable list, never
     * null.
     */
    public static List<Integer> getTypeList(Integer typeGroup) {
        List<Integer> types = Lists.newArrayList();
        if (typeGroup == null) {
            return types;
        }
        for (GiftCardTypeEnum giftCardTypeEnum : GiftCardTypeEnum.values()) {
            if (Objects.equals(giftCardTypeEnum.typeGroup,typeGroup)) {
                types.add(giftCardTypeEnum.code);
            }
        }
        return types;
    }
}
