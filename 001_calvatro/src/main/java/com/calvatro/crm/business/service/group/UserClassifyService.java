/*
 * Entity service for user classifies that inherits CRUD from IBaseService and redeclares batch
 * delete.
 */
package com.calvatro.crm.business.service.group;

import com.calvatro.crm.model.group.po.UserClassifyPO;
import com.calvatro.crm.model.group.vo.UserClassifyVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface UserClassifyService extends IBaseService<Long, UserClassifyPO, IEntity, UserClassifyVO, PageQueryArgs, QueryArgs> {

    /**
     * Deletes every classify whose id is in the array.
     */
    @Override
    void deletesWithTx(Long[] ids);
}
