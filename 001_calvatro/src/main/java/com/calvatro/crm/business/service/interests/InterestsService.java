package com.calvatro.crm.business.service.interests;

import com.calvatro.crm.model.interests.po.InterestsPO;
import com.calvatro.crm.model.interests.vo.InterestsVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * 权益服务：the benefits of interests groups, through the generic entity calls only.
 */
public interface InterestsService extends IBaseService<Long, InterestsPO, IEntity, InterestsVO, PageQueryArgs, QueryArgs> {

}
