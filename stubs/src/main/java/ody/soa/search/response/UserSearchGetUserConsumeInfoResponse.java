package ody.soa.search.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import ody.soa.util.IBaseModel;

/**
 * Stand-in for the answer of UserSearchService.getUserConsumeInfo: consumption figures by member
 * id; a member with no recorded consumption has no entry.
 */
public class UserSearchGetUserConsumeInfoResponse implements IBaseModel<UserSearchGetUserConsumeInfoResponse> {

    private static final long serialVersionUID = 1L;

    private Map<Long, UserConsumeInfo> userMap;

    public Map<Long, UserConsumeInfo> getUserMap() {
        return userMap;
    }

    public void setUserMap(Map<Long, UserConsumeInfo> userMap) {
        this.userMap = userMap;
    }

    /**
     * The consumption of one member: the total amount of their orders (totalTraMon).
     */
    public static class UserConsumeInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Long userId;
        private BigDecimal totalTraMon;

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public BigDecimal getTotalTraMon() {
            return totalTraMon;
        }

        public void setTotalTraMon(BigDecimal totalTraMon) {
            this.totalTraMon = totalTraMon;
        }
    }
}
