/*
 * Holds the shared numeric codes for card status, bind method, card type and card group, plus a
 * few string keys; the codes match the Integer fields of the card DTOs in this package.
 */
package com.calvatro.crm.model.card.constant;

public class GiftCardConstant {
    /**
     * These are boxed Integer values, so they can be assigned straight into the Integer status,
     * bindType and type fields of GiftCardDTO.
     */
    public static final Integer STATUS_UNBOUND = 0;//未绑定
    public static final Integer STATUS_BOUND = 1;//已绑定
    public static final Integer STATUS_USED = 2;//已使用
    public static final Integer STATUS_EXPIRED = 3;//已过期
    public static final Integer STATUS_DESTROYED = 4;//已回收

    public static final Integer BIND_TYPE_MANUAL = 1;//后台发放
    public static final Integer BIND_TYPE_BUY = 2;//购卡绑定
    public static final Integer BIND_TYPE_TRANSFER = 3;//转赠领取
    public static final Integer TYPE_ELECTRONIC_GIFT = 33;
    public static final Integer TYPE_PHYSICAL_GIFT = 34;
    public static final Integer TYPE_ELECTRONIC_PICK_UP = 35;
    public static final Integer TYPE_PHYSICAL_PICK_UP = 36;
    public static final Integer GIFT_CARD = 1;//礼金卡
    public static final Integer DELIVERY_CARD = 2;//提货卡
    /**
     * The userId and cardCode keys use the same names as fields of MyGiftCardDTO and GiftCardDTO.
     */
    public static final String CHAR_USER_ID = "userId";
    public static final String CHAR_CARD_CODE = "cardCode";
    public static final String CHAR_CARD_ID = "cardId";
    public static final String CHAR_BIZ_VALUE = "bizValue";
}
