/*
 * Data access for member rows of static groups, adding a member page query and a per-group row
 * count.
 */
package com.calvatro.crm.business.service.group;

import com.calvatro.crm.model.group.po.StaticUserGroupPO;
import com.calvatro.crm.model.group.vo.StaticUserGroupVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface StaticUserGroupService  extends IBaseService<Long, StaticUserGroupPO, IEntity, StaticUserGroupVO, PageQueryArgs, QueryArgs> {

    PageVO<StaticUserGroupVO> listUserPage(PageQueryArgs args);

    /**
     * Returns how many member rows belong to the given group id.
     */
    int getCountByGroupId(Long userGroupId);
}
