package com.calvatro.crm.business.service.interests;

import com.calvatro.crm.model.interests.po.InterestsGroupRelPO;
import com.calvatro.crm.model.interests.vo.InterestsGroupRelVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * 权益分组关联服务：links of interests groups to the member levels and interests cards that grant
 * them (EntityTypeEnum).
 */
public interface InterestsGroupRelService extends IBaseService<Long, InterestsGroupRelPO, IEntity, InterestsGroupRelVO, PageQueryArgs, QueryArgs> {

    /**
     * 分页查询关联，并填上关联卡或等级的名称
     */
    PageVO<InterestsGroupRelVO> listInterestsGroupRel(PageQueryArgs param);
}
