/*
 * Pairs the total number of matching members with one page of them. totalHit counts every hit, so
 * it can exceed the size of the list. Constructors and setters store values unchecked, and the
 * list is kept by reference.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a profile search: the total hit count and the members of the requested page.
 */
public class UserProfileSearchResponseDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Integer, so an unset total reads as null rather than 0.
     */
    private Integer totalHit;

    private List<UserProfileDTO> userProfileDTOList;

    public UserProfileSearchResponseDTO() {
    }

    public UserProfileSearchResponseDTO(Integer totalHit, List<UserProfileDTO> userProfileDTOList) {
        this.totalHit = totalHit;
        this.userProfileDTOList = userProfileDTOList;
    }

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
