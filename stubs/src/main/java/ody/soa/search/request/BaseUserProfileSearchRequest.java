package ody.soa.search.request;

import java.util.ArrayList;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.search.UserProfileSearchService;
import ody.soa.search.model.DateAggs;
import ody.soa.search.model.UserProfileSearchCondition;

/**
 * Stand-in for the search service's profile search request: the condition tree, the company and
 * the page (start is the offset, count the page size).
 */
public abstract class BaseUserProfileSearchRequest<R> extends SoaSdkRequest<UserProfileSearchService, R> {

    private static final long serialVersionUID = 1L;

    private UserProfileSearchCondition userProfileSearchCondition;
    private Long companyId;
    private Long start = 0L;
    private Long count = 10L;
    private List<Object> sortList = new ArrayList<>();
    private Integer countPercent;
    private boolean searchAllHits;
    private String groupByField;
    private DateAggs dateAggs;

    public UserProfileSearchCondition getUserProfileSearchCondition() {
        return userProfileSearchCondition;
    }

    public void setUserProfileSearchCondition(UserProfileSearchCondition userProfileSearchCondition) {
        this.userProfileSearchCondition = userProfileSearchCondition;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public List<Object> getSortList() {
        return sortList;
    }

    public void setSortList(List<Object> sortList) {
        this.sortList = sortList;
    }

    public Integer getCountPercent() {
        return countPercent;
    }

    public void setCountPercent(Integer countPercent) {
        this.countPercent = countPercent;
    }

    public boolean isSearchAllHits() {
        return searchAllHits;
    }

    public void setSearchAllHits(boolean searchAllHits) {
        this.searchAllHits = searchAllHits;
    }

    public String getGroupByField() {
        return groupByField;
    }

    public void setGroupByField(String groupByField) {
        this.groupByField = groupByField;
    }

    public DateAggs getDateAggs() {
        return dateAggs;
    }

    public void setDateAggs(DateAggs dateAggs) {
        this.dateAggs = dateAggs;
    }
}
