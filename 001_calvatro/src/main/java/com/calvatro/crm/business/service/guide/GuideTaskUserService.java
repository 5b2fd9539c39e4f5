/*
 * Defines the service for users linked to guide tasks, with base CRUD keyed by Long ids. Its one
 * extra operation adds users from an add DTO and can throw a checked exception.
 */
package com.calvatro.crm.business.service.guide;

import com.calvatro.crm.model.guide.dto.GuideTaskUserAddDTO;
import com.calvatro.crm.model.guide.po.GuideTaskUserPO;
import com.calvatro.crm.model.guide.vo.GuideTaskUserVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 任务关联的用户 服务类
 * </p>
 */
public interface GuideTaskUserService extends IBaseService<Long, GuideTaskUserPO, IEntity, GuideTaskUserVO, PageQueryArgs, QueryArgs> {

    void addWithTx(GuideTaskUserAddDTO addDTO) throws Exception;
}
