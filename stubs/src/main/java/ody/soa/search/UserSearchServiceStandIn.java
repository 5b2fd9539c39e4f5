package ody.soa.search;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ody.soa.search.request.UserSearchGetUserConsumeInfoRequest;
import ody.soa.search.response.UserSearchGetUserConsumeInfoResponse;
import ody.soa.search.response.UserSearchGetUserConsumeInfoResponse.UserConsumeInfo;

/**
 * Stand-in for the search service's member consumption figures: this program keeps no orders, so
 * the figures are those recorded through saveUserConsumeInfo (exported, for other programs and
 * curl), kept in memory.
 */
@SoaServiceRegister(interfaceClass = UserSearchService.class)
public class UserSearchServiceStandIn implements UserSearchService {

    private final Map<Long, UserConsumeInfo> consumption = new ConcurrentHashMap<>();

    @Override
    public OutputDTO<UserSearchGetUserConsumeInfoResponse> getUserConsumeInfo(InputDTO<UserSearchGetUserConsumeInfoRequest> inputDTO) {
        Long userId = inputDTO.getData().getUserId();
        Map<Long, UserConsumeInfo> userMap = new HashMap<>();
        if (userId != null && consumption.containsKey(userId)) {
            userMap.put(userId, consumption.get(userId));
        }
        UserSearchGetUserConsumeInfoResponse response = new UserSearchGetUserConsumeInfoResponse();
        response.setUserMap(userMap);
        return SoaUtil.resultSucess(response);
    }

    @Override
    public OutputDTO<UserConsumeInfo> saveUserConsumeInfo(InputDTO<UserConsumeInfo> inputDTO) {
        UserConsumeInfo info = inputDTO.getData();
        if (info == null || info.getUserId() == null) {
            return SoaUtil.resultError("userId is required");
        }
        consumption.put(info.getUserId(), info);
        return SoaUtil.resultSucess(info);
    }
}
