package com.calvatro.crm.business.service.guide.impl;

import com.calvatro.crm.business.mapper.guide.GuideTalkSkillMapper;
import com.calvatro.crm.business.service.guide.GuideTalkSkillService;
import com.calvatro.crm.model.guide.po.GuideTalkSkillPO;
import com.calvatro.crm.model.guide.vo.GuideTalkSkillVO;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.session.SessionHelper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class GuideTalkSkillServiceImpl extends OdyEntityService<GuideTalkSkillPO, GuideTalkSkillVO, PageQueryArgs, QueryArgs, GuideTalkSkillMapper> implements GuideTalkSkillService {

    @Resource
    private GuideTalkSkillMapper mapper;

    @Override
    protected GuideTalkSkillMapper getMapper() {
        return mapper;
    }


    @Override
    protected GuideTalkSkillPO beforeAdd(IEntity iEntity) throws Exception {
        // The base class builds the PO first; only then is the owner set on it.
        GuideTalkSkillPO po = super.beforeAdd(iEntity);
        //个人话术默认userId
        if (Integer.valueOf(1).equals(po.getType())) {
            po.setUserId(SessionHelper.getUserId());
        }
        return po;
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
        // For type 1 queries the filter is forced to the current user; a null filter map skips this.
        if (args.getFilters() != null && Integer.valueOf(1).equals(args.getFilters().get("type"))) {
            args.getFilters().put("userId", SessionHelper.getUserId());
        }
        // title and content are matched with LIKE; other filters match exactly. Whatever the
        // filters, one user's personal entries are not listed for another.
        return args.getConverter().withLikeKeys("title", "content").convertToEntity(resultClass)
                .orBracket(Filter.neq("type", 1), Filter.eq("userId", SessionHelper.getUserId()));
    }
}
