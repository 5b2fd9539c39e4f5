/*
 * Handler for dynamic groups, whose membership is a saved search condition. Member counts and
 * member pages both come from the remote user-profile search rather than from stored rows, and the
 * count is recomputed on create, update and refresh.
 */
package com.calvatro.crm.business.service.group.impl;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.business.service.group.AbstractGroup;
import com.calvatro.crm.model.common.enums.CreateTypeEnum;
import com.calvatro.crm.model.common.enums.GroupTypeEnum;
import com.calvatro.crm.model.group.dto.ConditionValueDTO;
import com.calvatro.crm.model.group.dto.UserGroupDTO;
import com.calvatro.crm.model.group.po.UserGroupPO;
import com.calvatro.crm.model.group.vo.StaticUserGroupVO;
import com.calvatro.crm.model.search.UserProfileSearchResponseDTO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class DynamicGroupServiceImpl extends AbstractGroup {

    @Override
    public Integer getMemberNum(UserGroupDTO u) {
        return super.searchMemberNum(u.getConditionValue());
    }

    @Override
    protected void updateJoinFiles(UserGroupPO u, List<String> fields) {
        // The count is recomputed from the new condition, and both columns are added so that
        // updateWithTx writes them.
        u.setMemberNum(super.searchMemberNum(u.getConditionValue()).longValue());
        fields.add("conditionValue");
        fields.add("memberNum");
    }

    /**
     * Every dynamic group is set to condition screening and the dynamic type, whatever the caller
     * sent, and its count is taken from the search.
     */
    @Override
    public void assignAdd(UserGroupDTO u){
        u.setMemberNum(super.searchMemberNum(u.getConditionValue()).longValue());
        u.setCreateType(CreateTypeEnum.CONDITION_SCREENING.getValue());
        u.setGroupType(GroupTypeEnum.DYNAMIC.getValue());
    }

    @Override
    protected PageVO<StaticUserGroupVO> listStaticUserGroup(PageQueryArgs args) {
        PageVO<StaticUserGroupVO> page = new PageVO<>();
        Map<String, Object> filters = args.getFilters();
        Object conditionValue = filters.get("conditionValue");
        // With no condition there is nothing to search, so an empty PageVO is returned.
        if (!super.isObjectNotEmpty(conditionValue)) {
            return page;
        }
        ConditionValueDTO cvDto = JSON.parseObject(conditionValue.toString(), ConditionValueDTO.class);
        // Page and limit are passed to the search service, which returns one page of profiles plus
        // the total hit count.
        UserProfileSearchResponseDTO searchResponse = searchRemoteService.userProfileSearch(cvDto, filters, args.getPage(), args.getLimit());
        // A null response or an empty profile list also yields the empty page.
        if (searchResponse == null || CollectionUtils.isEmpty(searchResponse.getUserProfileDTOList())) {
            return page;
        }
        // Each profile is reduced to user id, mobile and nickname; listUserPage fills in the rest.
        page.setList(searchResponse.getUserProfileDTOList().stream()
                .map(item -> new StaticUserGroupVO(item.getUserId(), item.getMobile(), item.getNickname()))
                .collect(Collectors.toList()));
        page.setTotal(searchResponse.getTotalHit());
        return page;
    }

}
