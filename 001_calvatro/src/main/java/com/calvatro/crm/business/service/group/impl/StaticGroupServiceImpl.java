/*
 * Handler for static groups, whose members are stored rows. Counts come from
 * StaticUserGroupService and member pages from a database query, and updates write no extra
 * columns.
 */
package com.calvatro.crm.business.service.group.impl;

import com.calvatro.crm.business.service.group.AbstractGroup;
import com.calvatro.crm.business.util.crypto.AESUtil;
import com.calvatro.crm.model.common.enums.CreateTypeEnum;
import com.calvatro.crm.model.common.enums.GroupTypeEnum;
import com.calvatro.crm.model.group.dto.UserGroupDTO;
import com.calvatro.crm.model.group.po.UserGroupPO;
import com.calvatro.crm.model.group.vo.StaticUserGroupVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryParamConverter;
import com.calvatro.project.util.ValidUtils;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class StaticGroupServiceImpl extends AbstractGroup {

    @Override
    public Integer getMemberNum(UserGroupDTO u) {
        return staticUserGroupService.getCountByGroupId(u.getId());
    }

    /**
     * Static groups add no columns on update, so only the base fields are written.
     */
    @Override
    public void updateJoinFiles(UserGroupPO u, List<String> fields) {
    }

    /**
     * The caller must supply memberNum. A missing create type defaults to manual import, and the
     * group type is always set to static.
     */
    @Override
    public void assignAdd(UserGroupDTO u){
        ValidUtils.notNull(u.getMemberNum());
        if (u.getCreateType() == null) {
            u.setCreateType(CreateTypeEnum.MANUAL_IMPORT.getValue());
        }
        u.setGroupType(GroupTypeEnum.STATIC.getValue());
    }

    @Override
    protected PageVO<StaticUserGroupVO> listStaticUserGroup(PageQueryArgs args) {
        // Removed so that the filters passed to the converter hold no search condition.
        args.getFilters().remove("conditionValue");
        Object mobile = args.getFilters().get("mobile");
        // 手机号按加密后的值查询
        if (super.isObjectNotEmpty(mobile)) {
            args.getFilters().put("mobile", AESUtil.encrypt(mobile.toString()));
        }
        QueryParamConverter queryParamConverter = args.getConverter();
        // nickname is registered as a like key on the converter only when that filter is present.
        if (args.getFilters().get("nickname") != null) {
            queryParamConverter.withLikeKeys("nickname");
        }
        return staticUserGroupService.listPage(queryParamConverter.buildQueryParam().selectAll(), args.getPage(), args.getLimit());
    }
}
