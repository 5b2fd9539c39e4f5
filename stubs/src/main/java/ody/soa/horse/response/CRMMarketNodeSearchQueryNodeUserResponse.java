/*
 * Response bean holding a list of UserInfo entries, each wrapping one nullable user id.
 */
package ody.soa.horse.response;

import java.io.Serializable;
import java.util.List;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the answer of CRMMarketNodeSearchService.queryNodeUser: one batch of a node's
 * members, by ascending id.
 */
public class CRMMarketNodeSearchQueryNodeUserResponse implements IBaseModel<CRMMarketNodeSearchQueryNodeUserResponse> {

    private static final long serialVersionUID = 1L;

    private List<UserInfo> userInfos;

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    /**
     * One member of a node.
     */
    public static class UserInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Long userId;

        public UserInfo() {
        }

        public UserInfo(Long userId) {
            this.userId = userId;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }
    }
}
