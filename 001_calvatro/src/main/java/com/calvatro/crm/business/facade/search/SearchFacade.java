/*
 * Declares user-profile search operations: counting matching users, fetching the matching results,
 * and fetching a user's consumption information from user input.
 */
package com.calvatro.crm.business.facade.search;

import com.calvatro.crm.model.account.vo.UserInputVO;
import com.calvatro.crm.model.search.UserProfileSearchRequest;
import com.calvatro.crm.model.search.UserProfileSearchResponseDTO;

import ody.soa.search.response.UserSearchGetUserConsumeInfoResponse;

public interface SearchFacade {

    Long count(UserProfileSearchRequest userProfileSearchRequest);

    UserProfileSearchResponseDTO search(UserProfileSearchRequest userProfileSearchRequest);

    UserSearchGetUserConsumeInfoResponse getUserConsumeInfo(UserInputVO userInputVO);
}
