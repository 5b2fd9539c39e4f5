package ody.soa.crm;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.crm.request.GiftCardBindGiftCardRequest;
import ody.soa.crm.request.GiftCardReceiveGiftCardRequest;
import ody.soa.crm.request.GiftCardUpdateGiftCardStatusWithTxRequest;
import ody.soa.crm.request.GiftCardUpdatePickUpCardStatusRequest;
import ody.soa.crm.response.GiftCardGetByCardCodeResponse;

/**
 * SOA service of gift cards: lookup by card code, binding, pick-up and status changes.
 */
public interface GiftCardRemoteService {

    /**
     * Gets a card by its card code.
     */
    OutputDTO<GiftCardGetByCardCodeResponse> getByCardCode(InputDTO<String> input);

    /**
     * Creates bound cards of a card product for the buyer.
     */
    OutputDTO<Boolean> bindGiftCard(InputDTO<GiftCardBindGiftCardRequest> input);

    /**
     * Sets a pick-up card to bound or used.
     */
    OutputDTO<Boolean> updatePickUpCardStatus(InputDTO<GiftCardUpdatePickUpCardStatusRequest> input);

    /**
     * Transfers a card from its holder to the calling user.
     */
    OutputDTO<Boolean> receiveGiftCard(InputDTO<GiftCardReceiveGiftCardRequest> input);

    /**
     * Writes the status of a card by id.
     */
    OutputDTO<Boolean> updateGiftCardStatusWithTx(InputDTO<GiftCardUpdateGiftCardStatusWithTxRequest> input);
}
