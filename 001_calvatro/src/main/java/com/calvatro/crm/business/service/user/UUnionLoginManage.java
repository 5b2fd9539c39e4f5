/*
 * Service contract for union login records that adds nothing to the generic entity operations
 * inherited from IBaseService.
 */
package com.calvatro.crm.business.service.user;

import com.calvatro.crm.model.user.po.UUnionLoginPO;
import com.calvatro.crm.model.user.vo.UUnionLoginVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface UUnionLoginManage extends IBaseService<Long, UUnionLoginPO, IEntity, UUnionLoginVO, PageQueryArgs, QueryArgs> {

}
