package com.calvatro.crm.business.service.guide;

import com.calvatro.crm.model.guide.po.GuideTalkSkillPO;
import com.calvatro.crm.model.guide.vo.GuideTalkSkillVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 话术 服务类
 * </p>
 */
public interface GuideTalkSkillService extends IBaseService<Long, GuideTalkSkillPO, IEntity, GuideTalkSkillVO, PageQueryArgs, QueryArgs> {

}
