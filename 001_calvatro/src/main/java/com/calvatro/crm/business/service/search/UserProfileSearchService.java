/*
 * Turns a `ConditionValueDTO` tree into a `UserProfileSearchCondition` tree for a profile search.
 * `convertToSearchRequest` tags the request with the current company and wraps
 * `convertToSearchCondition`. That method builds the root relation node and hands its children to
 * `recursiveSearchCondition`, which walks each level. DTOs with children become relation nodes,
 * and leaves become field comparisons built by `AbstractConditionEnum`.
 */
package com.calvatro.crm.business.service.search;

import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.service.search.enums.AbstractConditionEnum;
import com.calvatro.crm.model.group.dto.ConditionValueDTO;
import com.calvatro.crm.model.search.SearchRelation;
import com.calvatro.crm.model.search.UserProfileField;
import com.calvatro.crm.model.search.UserProfileFieldCompare;
import com.calvatro.crm.model.search.UserProfileSearchCondition;
import com.calvatro.crm.model.search.UserProfileSearchRequest;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * @Description:  客户画像搜索
 */
public class UserProfileSearchService {

    /***
     * 转换成搜索请求
     * @param cvDto
     * @return
     */
    public static UserProfileSearchRequest convertToSearchRequest(ConditionValueDTO cvDto) throws Exception {
        UserProfileSearchRequest searchRequest = new UserProfileSearchRequest();
        searchRequest.setCompanyId(SystemContext.getCompanyId());
        searchRequest.setUserProfileSearchCondition(convertToSearchCondition(cvDto));
        return searchRequest;
    }

    /***
     * 转换成搜索命令实体
     * @param cvDto
     * @return
     */
    public static UserProfileSearchCondition convertToSearchCondition(ConditionValueDTO cvDto) {

        UserProfileSearchCondition searchCondition = new UserProfileSearchCondition();
        // The root is always a relation node: `action` must name a `SearchRelation` constant, and
        // `getChildren` must be non-null or the sizing below throws.
        searchCondition.setSearchRelation(SearchRelation.valueOf(cvDto.getAction()));
        List<UserProfileSearchCondition> searchConditionList = Lists.newArrayListWithExpectedSize(cvDto.getChildren().length);
        searchCondition.setChildUserProfileSearchConditions(searchConditionList);
        // The list is attached before it is filled, so the recursion fills the root's children in
        // place, in DTO array order.
        recursiveSearchCondition(cvDto.getChildren(),searchConditionList);

        return searchCondition;

    }

    /***
     * 递归构建查询条件树
     * @param childrens
     * @param searchConditionList
     */
    private static void recursiveSearchCondition(ConditionValueDTO[] childrens, List<UserProfileSearchCondition>  searchConditionList) {

        for(ConditionValueDTO children:childrens){

            UserProfileSearchCondition searchCondition = new UserProfileSearchCondition();

            // A non-empty children array makes this a relation node; the node's own key, values
            // and select are then ignored.
            if(!ArrayUtils.isEmpty(children.getChildren())){//存在子节点

                searchCondition.setSearchRelation(SearchRelation.valueOf(children.getAction()));
                List<UserProfileSearchCondition> childSearchConditionList = Lists.newArrayListWithExpectedSize(children.getChildren().length);
                searchCondition.setChildUserProfileSearchConditions(childSearchConditionList);
                recursiveSearchCondition(children.getChildren(),childSearchConditionList);

            }else{//叶子节点

                // When names are present they overwrite values, so the comparison below is built
                // from the names array.
                if(!ArrayUtils.isEmpty(children.getNames())){
                    children.setValues(children.getNames());
                }

                // `select` wins over `type` when picking the comparison kind; for example, select
                // "between" routes to the between builder whatever `type` holds.
                String key = children.getSelect()!=null?children.getSelect():children.getType();

                UserProfileFieldCompare fieldCompare = AbstractConditionEnum.getUserProfileFieldCompare(key,children);

                // Key is read only after `getUserProfileFieldCompare`, which may have replaced it
                // for dropdown and channel_search. It must name a `UserProfileField` constant or
                // `valueOf` throws.
                fieldCompare.setUserProfileField(UserProfileField.valueOf(children.getKey()));

                // `busyness` and `channelCode` are copied only when non-null.
                if(null!=children.getBusyness()){
                    fieldCompare.setSys_code(children.getBusyness());
                }
                if(null!=children.getChannelCode()){
                    fieldCompare.setChannel_code(children.getChannelCode());
                }

                searchCondition.setUserProfileFieldCompare(fieldCompare);
            }
            // Each DTO yields exactly one condition, appended in input order.
            searchConditionList.add(searchCondition);
        }
    }



}
