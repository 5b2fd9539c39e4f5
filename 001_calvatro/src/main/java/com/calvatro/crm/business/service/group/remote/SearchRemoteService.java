/*
 * Counts or pages user-profile matches for a ConditionValueDTO by turning it into a
 * UserProfileSearchRequest with UserProfileSearchService.convertToSearchRequest and sending that
 * to SearchFacade. Both public methods log every exception and swallow it. On failure the count
 * method returns a zero-hit response with an empty list, and the paged method returns null. Before
 * the paged search, optional mobile and nickname filters are merged into the request's condition
 * tree.
 */
package com.calvatro.crm.business.service.group.remote;

import com.google.common.collect.Lists;
import com.calvatro.crm.business.facade.search.SearchFacade;
import com.calvatro.crm.business.service.search.UserProfileSearchService;
import com.calvatro.crm.business.util.ValidUtil;
import com.calvatro.crm.model.group.dto.ConditionValueDTO;
import com.calvatro.crm.model.search.SearchRelation;
import com.calvatro.crm.model.search.UserProfileField;
import com.calvatro.crm.model.search.UserProfileFieldCompare;
import com.calvatro.crm.model.search.UserProfileSearchCondition;
import com.calvatro.crm.model.search.UserProfileSearchRequest;
import com.calvatro.crm.model.search.UserProfileSearchResponseDTO;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SearchRemoteService {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private SearchFacade searchFacade;

    /**
     * 用户画像搜索请求服务 (只有count)
     */
    public UserProfileSearchResponseDTO userProfileCount(ConditionValueDTO cvDto) {

        // This default, with 0 hits and an empty list, is what callers get if conversion or
        // counting throws.
        UserProfileSearchResponseDTO searchResponse = new UserProfileSearchResponseDTO(0, Collections.emptyList());

        try {
            UserProfileSearchRequest searchRequest = UserProfileSearchService.convertToSearchRequest(cvDto);
            Long count = searchFacade.count(searchRequest);
            // If the facade returns null, the unboxing throws inside the try, so the response
            // keeps totalHit 0.
            searchResponse.setTotalHit(count.intValue());
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("userProfileCount error", e);
        }

        return searchResponse;
    }

    /**
     * 用户画像搜索请求服务 (带上page, limit)
     */
    public UserProfileSearchResponseDTO userProfileSearch(ConditionValueDTO cvDto, Map<String, Object> filters, int page, int limit) {
        // The method stays null unless the search succeeds, so callers must handle a null result.
        UserProfileSearchResponseDTO searchResponse = null;
        try {
            UserProfileSearchRequest searchRequest = UserProfileSearchService.convertToSearchRequest(cvDto);
            // Pages start at 1, and 1L forces long arithmetic; for example page 3 with limit 20
            // gives start (3-1)*20 = 40.
            searchRequest.setStart((page - 1L) * limit);
            searchRequest.setCount((long) limit);
            // A null filters map makes filters.get throw here, which is caught, so the method
            // returns null.
            joinSearchFilters(searchRequest, filters);
            searchResponse = searchFacade.search(searchRequest);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("userProfileSearch error", e);
        }
        return searchResponse;
    }

    /**
     * Adds the mobile and nickname filters only when at least one is non-empty. It replaces the
     * top-level condition with a new SearchRelation.must condition. Its children are the old
     * top-level condition followed by one field comparison per present filter. For example, with
     * only mobile set, the children are [original, mobile compare].
     */
    private void joinSearchFilters(UserProfileSearchRequest searchRequest, Map<String, Object> filters) {
        final Object mobile = filters.get("mobile");
        final Object nickname = filters.get("nickname");
        if (ValidUtil.isObjectNotEmpty(mobile) || ValidUtil.isObjectNotEmpty(nickname)) {
            // Copies the current top-level condition into a new mutable list as its first child,
            // so the user's original criteria stay inside the new root.
            List<UserProfileSearchCondition> list = Lists.newArrayList(searchRequest.getUserProfileSearchCondition());
            UserProfileSearchCondition newCondition = new UserProfileSearchCondition();
            searchRequest.setUserProfileSearchCondition(newCondition);
            newCondition.setSearchRelation(SearchRelation.must);
            newCondition.setChildUserProfileSearchConditions(list);
            // Each filter is checked again on its own, so a missing value adds no comparison.
            if (ValidUtil.isObjectNotEmpty(mobile)) {
                list.add(new UserProfileSearchCondition(new UserProfileFieldCompare(UserProfileField.mobile, mobile)));
            }
            if (ValidUtil.isObjectNotEmpty(nickname)) {
                list.add(new UserProfileSearchCondition(new UserProfileFieldCompare(UserProfileField.nick_name, nickname)));
            }
        }
    }
}
