package com.calvatro.crm.business.service.card;

import com.calvatro.crm.model.card.dto.GiftCardDTO;
import com.calvatro.crm.model.card.dto.MyGiftCardDTO;
import com.calvatro.crm.model.card.dto.SendCardProductDTO;
import com.calvatro.crm.model.card.dto.SendCardUserDTO;
import com.calvatro.crm.model.card.po.GiftCardPO;
import com.calvatro.crm.model.card.vo.GiftCardVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Gift card service; password checks compare a code with its card's stored encrypted password.
 */
public interface GiftCardService extends IBaseService<Long, GiftCardPO, IEntity, GiftCardVO, PageQueryArgs, QueryArgs> {

    /**
     *
     * @param date  reference date for the expiry check
     */
    void refreshExpiredStatus(Date date) throws Exception;

    /**
     * activate gift card
     * @param giftCardDTO
     */
    void activateWithTx(GiftCardDTO giftCardDTO) throws Exception;

    /**
     * transfer gift card from user to another
     * @param cardCode
     * @param fromUserId
     * @param toUserId
     * @param password
     */
    void transferFromWithTx(String cardCode, Long fromUserId, Long toUserId, String password) throws Exception;

    /**
     * the gift card that supported users to manually give out
     * @param giftCard
     * @return
     */
    Long manualGive(GiftCardDTO giftCard) throws Exception;

    /**
     * Bind a gift card to a user.
     */
    void bindGiftCard(GiftCardDTO giftCardDTO);

    /**
     * update the status for pickup card when the card is picked up
     * @param giftCardDTO
     */
    boolean updatePickUpCardStatus(GiftCardDTO giftCardDTO) throws Exception;

    /**
     * get expired time for gift card
     * @param cardIdList
     * @param date
     * @return
     */
    Map expiredTime(List<Long> cardIdList, Date date);

    /**
     * artificial send gift card
     * @param cardProductDTOList
     * @param userList
     */
    void artificialSendCard(List<SendCardProductDTO> cardProductDTOList, List<SendCardUserDTO> userList, String userId);

    /**
     * Checks whether the given password belongs to the card with this code.
     */
    boolean matches(String cardCode, String cardPwd);

    /**
     * Same check as matches(cardCode, cardPwd), narrowed by card type.
     */
    boolean matches(String cardCode, String cardPwd, Integer type);

    /**
     * Page of the current user's gift cards, filtered by the DTO.
     */
    PageVO<GiftCardVO> myGiftCardList(MyGiftCardDTO dto);

    /**
     * Receive a gift card for a user inside a transaction.
     */
    void receiveGiftCardWithTx(GiftCardDTO cardDTO) throws Exception;

    /**
     * Details of one of the user's gift cards.
     */
    GiftCardVO myGiftCardInfo(MyGiftCardDTO dto);
}
