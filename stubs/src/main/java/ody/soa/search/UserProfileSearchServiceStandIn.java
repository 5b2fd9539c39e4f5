package ody.soa.search;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ody.soa.search.model.UserProfileDTO;
import ody.soa.search.request.UserProfileSearchCountRequest;
import ody.soa.search.request.UserProfileSearchSearchRequest;
import ody.soa.search.response.UserProfileSearchSearchResponse;

/**
 * Stand-in for the search service's member profile search: answers from this program's member
 * tables (see {@link MemberProfiles}), members ordered by id.
 */
public class UserProfileSearchServiceStandIn implements UserProfileSearchService {

    private final MemberProfiles memberProfiles;

    public UserProfileSearchServiceStandIn(MemberProfiles memberProfiles) {
        this.memberProfiles = memberProfiles;
    }

    @Override
    public OutputDTO<UserProfileSearchSearchResponse> search(InputDTO<UserProfileSearchSearchRequest> inputDTO) {
        UserProfileSearchSearchRequest request = inputDTO.getData();
        List<Map<String, Object>> hits = memberProfiles.search(request.getCompanyId(), request.getUserProfileSearchCondition());
        long start = request.getStart() == null ? 0L : Math.max(0L, request.getStart());
        long count = request.getCount() == null ? 10L : Math.max(0L, request.getCount());
        UserProfileSearchSearchResponse response = new UserProfileSearchSearchResponse();
        response.setTotalHit(hits.size());
        response.setUserProfileDTOList(hits.stream().skip(start).limit(count).map(UserProfileSearchServiceStandIn::toDTO)
                .collect(Collectors.toList()));
        return SoaUtil.resultSucess(response);
    }

    @Override
    public OutputDTO<Long> count(InputDTO<UserProfileSearchCountRequest> inputDTO) {
        UserProfileSearchCountRequest request = inputDTO.getData();
        return SoaUtil.resultSucess((long) memberProfiles.search(request.getCompanyId(), request.getUserProfileSearchCondition()).size());
    }

    private static UserProfileDTO toDTO(Map<String, Object> profile) {
        UserProfileDTO dto = new UserProfileDTO();
        dto.setUserId(((Number) profile.get("id")).longValue());
        dto.setMobile(profile.get("mobile") == null ? null : profile.get("mobile").toString());
        dto.setNickname(profile.get("nickname") == null ? null : profile.get("nickname").toString());
        return dto;
    }
}
