package ody.soa.ouser.impl;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import ody.soa.ouser.GiftCardAccountService;
import ody.soa.ouser.request.GiftCardAccountAddGiftCardAccountRequest;
import ody.soa.ouser.request.GiftCardAccountChangeGiftCardAccountRequest;
import ody.soa.ouser.request.GiftCardAccountDisableGiftCardAccountRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the ouser program's gift card account service, in memory: the open account of each
 * card and the user who holds it. Nothing in this program reads these accounts back.
 */
public class GiftCardAccountServiceImpl implements GiftCardAccountService {

    private static final Logger LOGGER = LoggerFactory.getLogger(GiftCardAccountServiceImpl.class);

    /** card id to the user holding its account */
    private final Map<Long, Long> holders = new ConcurrentHashMap<>();

    @Override
    public OutputDTO<Boolean> addGiftCardAccount(InputDTO<GiftCardAccountAddGiftCardAccountRequest> input) {
        GiftCardAccountAddGiftCardAccountRequest request = input.getData();
        holders.put(request.getCardId(), request.getUserId());
        LOGGER.info("储值卡账户开立，cardId:{}，userId:{}，orderCode:{}", request.getCardId(), request.getUserId(), request.getOrderCode());
        return SoaUtil.resultSucess(true);
    }

    @Override
    public OutputDTO<Boolean> changeGiftCardAccount(InputDTO<GiftCardAccountChangeGiftCardAccountRequest> input) {
        GiftCardAccountChangeGiftCardAccountRequest request = input.getData();
        Long holder = holders.get(request.getCardId());
        // an account opened before this program started is not known here; it goes to the target
        if (holder != null && !Objects.equals(holder, request.getUserId())) {
            return SoaUtil.resultError("储值卡账户不属于该用户");
        }
        holders.put(request.getCardId(), request.getTargetUserId());
        LOGGER.info("储值卡账户转移，cardId:{}，userId:{} -> {}", request.getCardId(), request.getUserId(), request.getTargetUserId());
        return SoaUtil.resultSucess(true);
    }

    @Override
    public OutputDTO<Boolean> disableGiftCardAccount(InputDTO<GiftCardAccountDisableGiftCardAccountRequest> input) {
        Long cardId = input.getData().getCardId();
        boolean open = holders.remove(cardId) != null;
        LOGGER.info("储值卡账户置为无效，cardId:{}", cardId);
        return SoaUtil.resultSucess(open);
    }
}
