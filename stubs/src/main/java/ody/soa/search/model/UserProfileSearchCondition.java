package ody.soa.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the search service's condition tree: a relation (must, should, must_not) over
 * child conditions, or one field comparison.
 */
public class UserProfileSearchCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String searchRelation;
    private List<UserProfileSearchCondition> childUserProfileSearchConditions;
    private UserProfileFieldCompare userProfileFieldCompare;

    public String getSearchRelation() {
        return searchRelation;
    }

    public void setSearchRelation(String searchRelation) {
        this.searchRelation = searchRelation;
    }

    public List<UserProfileSearchCondition> getChildUserProfileSearchConditions() {
        return childUserProfileSearchConditions;
    }

    public void setChildUserProfileSearchConditions(List<UserProfileSearchCondition> childUserProfileSearchConditions) {
        this.childUserProfileSearchConditions = childUserProfileSearchConditions;
    }

    public UserProfileFieldCompare getUserProfileFieldCompare() {
        return userProfileFieldCompare;
    }

    public void setUserProfileFieldCompare(UserProfileFieldCompare userProfileFieldCompare) {
        this.userProfileFieldCompare = userProfileFieldCompare;
    }
}
