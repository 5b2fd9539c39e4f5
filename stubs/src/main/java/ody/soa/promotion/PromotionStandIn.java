package ody.soa.promotion;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import ody.soa.promotion.request.CouponActivityReceiveCouponRequest;
import ody.soa.promotion.request.CouponThemeListRequest;
import ody.soa.promotion.response.CouponActivityReceiveCouponResponse;
import ody.soa.promotion.response.CouponThemeListResponse;
import ody.soa.util.DeepCopier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the promotion service: coupon themes saved through saveCouponTheme (exported, for
 * the promotion program's part and curl) and the coupons members received, kept in memory. A
 * member receives coupons only of saved themes, and no more of one theme than its individual
 * limit.
 */
@SoaServiceRegister(interfaceClass = CouponThemeWrite.class)
public class PromotionStandIn implements CouponThemeRead, CouponThemeWrite, CouponActivityService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PromotionStandIn.class);

    private final Map<Long, CouponThemeListResponse> themes = new ConcurrentHashMap<>();
    private final List<CouponActivityReceiveCouponResponse> coupons = new CopyOnWriteArrayList<>();
    private final AtomicLong themeIds = new AtomicLong();
    private final AtomicLong couponIds = new AtomicLong();

    @Override
    public OutputDTO<List<CouponThemeListResponse>> couponThemeListById(InputDTO<CouponThemeListRequest> inputDTO) {
        List<Long> ids = inputDTO.getData() == null || inputDTO.getData().getIds() == null ? new ArrayList<>() : inputDTO.getData().getIds();
        return SoaUtil.resultSucess(ids.stream().distinct().map(themes::get).filter(Objects::nonNull)
                .map(t -> DeepCopier.copy(t, CouponThemeListResponse.class)).collect(Collectors.toList()));
    }

    @Override
    public OutputDTO<CouponThemeListResponse> saveCouponTheme(InputDTO<CouponThemeListResponse> inputDTO) {
        CouponThemeListResponse theme = DeepCopier.copy(inputDTO.getData(), CouponThemeListResponse.class);
        if (theme == null) {
            return SoaUtil.resultError("no coupon theme given");
        }
        if (theme.getId() == null) {
            theme.setId(themeIds.incrementAndGet());
        } else {
            themeIds.accumulateAndGet(theme.getId(), Math::max);
        }
        themes.put(theme.getId(), theme);
        return SoaUtil.resultSucess(theme);
    }

    @Override
    public synchronized OutputDTO<List<CouponActivityReceiveCouponResponse>> receiveCoupon(InputDTO<CouponActivityReceiveCouponRequest> inputDTO) {
        CouponActivityReceiveCouponRequest request = inputDTO.getData();
        if (request.getUserId() == null) {
            return SoaUtil.resultError("no member given");
        }
        List<Long> themeIdList = request.getCouponThemeIdList() == null ? new ArrayList<>() : request.getCouponThemeIdList();
        int count = request.getCouponCount() == null ? 1 : request.getCouponCount();
        for (Long themeId : themeIdList) {
            CouponThemeListResponse theme = themes.get(themeId);
            if (theme == null) {
                return SoaUtil.resultError("coupon theme " + themeId + " does not exist");
            }
            long received = coupons.stream().filter(c -> c.getUserId().equals(request.getUserId()) && c.getCouponThemeId().equals(themeId)).count();
            if (theme.getIndividualLimit() != null && received + count > theme.getIndividualLimit()) {
                return SoaUtil.resultError("member " + request.getUserId() + " may receive no more than "
                        + theme.getIndividualLimit() + " coupons of theme " + themeId);
            }
        }
        List<CouponActivityReceiveCouponResponse> received = new ArrayList<>();
        Date now = new Date();
        for (Long themeId : themeIdList) {
            for (int i = 0; i < count; i++) {
                CouponActivityReceiveCouponResponse coupon = new CouponActivityReceiveCouponResponse();
                coupon.setCouponId(couponIds.incrementAndGet());
                coupon.setCouponCode(String.format("CP%010d", coupon.getCouponId()));
                coupon.setCouponThemeId(themeId);
                coupon.setUserId(request.getUserId());
                coupon.setReceiveTime(now);
                received.add(coupon);
            }
        }
        coupons.addAll(received);
        LOGGER.info("member {} received coupons {}", request.getUserId(),
                received.stream().map(CouponActivityReceiveCouponResponse::getCouponCode).collect(Collectors.toList()));
        return SoaUtil.resultSucess(received);
    }
}
