package com.calvatro.crm.business.service.interests;

import com.calvatro.crm.model.interests.po.InterestsCardPO;
import com.calvatro.crm.model.interests.vo.InterestsCardVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

/**
 * 权益卡服务：the interests card definitions that users receive (UserInterestsCardService) and
 * that interests groups are linked to (InterestsGroupRelService, entity type CARD).
 */
public interface InterestsCardService extends IBaseService<Long, InterestsCardPO, IEntity, InterestsCardVO, PageQueryArgs, QueryArgs> {

    /**
     * 分页查询权益卡列表
     */
    PageVO<InterestsCardVO> listByPage(PageQueryArgs param);

    /**
     * 新增权益卡
     */
    void addInterestsCardWithTx(InterestsCardVO vo) throws Exception;

    /**
     * 编辑权益卡，按 id 更新
     */
    void updateInterestsCardWithTx(InterestsCardVO vo) throws Exception;

    /**
     * 查询权益卡详情：each item (only its id needed) is filled with its card's stored details and its
     * interests groups, each with its open interests
     * @param hidden 是否隐藏优惠券权益的原始 id
     */
    List<InterestsCardVO> getInterestsCardInterestsList(List<InterestsCardVO> list, boolean hidden);

    /**
     * 删除权益卡及其权益分组关联
     */
    void delCardWithTx(Long id) throws Exception;
}
