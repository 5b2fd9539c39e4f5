package ody.soa.ouser;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.ouser.request.GiftCardAccountAddGiftCardAccountRequest;
import ody.soa.ouser.request.GiftCardAccountChangeGiftCardAccountRequest;
import ody.soa.ouser.request.GiftCardAccountDisableGiftCardAccountRequest;

/**
 * Stand-in for the ouser program's gift card account service: the stored-value account of a bound
 * gift card, held by one user.
 */
public interface GiftCardAccountService {

    /**
     * Opens the account of a card for its holder.
     */
    OutputDTO<Boolean> addGiftCardAccount(InputDTO<GiftCardAccountAddGiftCardAccountRequest> input);

    /**
     * Moves the account of a card from its holder to another user.
     */
    OutputDTO<Boolean> changeGiftCardAccount(InputDTO<GiftCardAccountChangeGiftCardAccountRequest> input);

    /**
     * Closes the account of a card.
     */
    OutputDTO<Boolean> disableGiftCardAccount(InputDTO<GiftCardAccountDisableGiftCardAccountRequest> input);
}
