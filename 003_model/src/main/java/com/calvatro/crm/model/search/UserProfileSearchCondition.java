/*
 * Builds a search as a tree. An inner node sets searchRelation and
 * childUserProfileSearchConditions; a leaf sets userProfileFieldCompare. Nothing here stops both
 * parts, or neither, from being set. The no-argument constructor leaves all three null, while the
 * other constructor fills only the leaf part.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the profile search condition tree: a relation over child conditions, or a single
 * field comparison.
 */
public class UserProfileSearchCondition implements Serializable {

    private static final long serialVersionUID = 507875433823977431L;

    private SearchRelation                   searchRelation;
    /**
     * Children are stored as given, not copied. Each child may itself be an inner node, so the
     * tree can nest to any depth, and a null list on an inner node is not rejected.
     */
    private List<UserProfileSearchCondition> childUserProfileSearchConditions;
    private UserProfileFieldCompare          userProfileFieldCompare;

    public UserProfileSearchCondition() {

    }

    public UserProfileSearchCondition(UserProfileFieldCompare userProfileFieldCompare) {
        this.userProfileFieldCompare = userProfileFieldCompare;
    }

    public SearchRelation getSearchRelation() {
        return searchRelation;
    }

    public void setSearchRelation(SearchRelation searchRelation) {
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
