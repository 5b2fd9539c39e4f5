package ody.soa.search.response;

import java.util.List;

import ody.soa.search.model.UserProfileDTO;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the answer of UserProfileSearchService.search: the total hit count and the
 * members of the requested page.
 */
public class UserProfileSearchSearchResponse implements IBaseModel<UserProfileSearchSearchResponse> {

    private static final long serialVersionUID = 1L;

    private Integer totalHit;
    private List<UserProfileDTO> userProfileDTOList;

    public Integer getTotalHit() {
        return totalHit;
    }

    public void setTotalHit(Integer totalHit) {
        this.totalHit = totalHit;
    }

    public List<UserProfileDTO> getUserProfileDTOList() {
        return userProfileDTOList;
    }

    public void setUserProfileDTOList(List<UserProfileDTO> userProfileDTOList) {
        this.userProfileDTOList = userProfileDTOList;
    }
}
