/*
 * Entity service for UserGroupMktRelationPO records with Long ids; it adds no methods to the
 * contract inherited from IBaseService.
 */
package com.calvatro.crm.business.service.group;

import com.calvatro.crm.model.group.po.UserGroupMktRelationPO;
import com.calvatro.crm.model.group.vo.UserGroupMktRelationVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface UserGroupMktRelationService extends IBaseService<Long, UserGroupMktRelationPO, IEntity, UserGroupMktRelationVO, PageQueryArgs, QueryArgs> {
}
