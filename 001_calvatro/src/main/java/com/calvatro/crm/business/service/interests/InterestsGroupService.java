package com.calvatro.crm.business.service.interests;

import com.calvatro.crm.model.interests.po.InterestsGroupPO;
import com.calvatro.crm.model.interests.vo.InterestsGroupVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * 权益分组服务：a group and its benefits (InterestsService rows pointing back through groupId).
 */
public interface InterestsGroupService extends IBaseService<Long, InterestsGroupPO, IEntity, InterestsGroupVO, PageQueryArgs, QueryArgs> {

    /**
     * 新增权益分组及其权益
     */
    void addInterestsGroupWithTx(InterestsGroupVO vo) throws Exception;

    /**
     * 编辑权益分组；权益列表为空时不改权益
     */
    void updateInterestsGroupWithTx(InterestsGroupVO vo) throws Exception;

    /**
     * 权益分组详情，含全部权益
     */
    InterestsGroupVO getInterestsGroupDetail(InterestsGroupVO vo) throws Exception;

    /**
     * 权益分组列表
     */
    PageVO<InterestsGroupVO> listForPage(InterestsGroupVO vo);
}
