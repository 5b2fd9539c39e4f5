package com.calvatro.crm.business.mapper.interests;

import com.calvatro.crm.model.interests.po.InterestsGroupPO;
import com.calvatro.crm.model.interests.vo.InterestsGroupVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

/**
 * 权益分组 Mapper (table interests_group).
 */
public interface InterestsGroupMapper extends BaseJdbcMapper<InterestsGroupPO, Long> {

    /**
     * 权益分组总数（未删除，限定条件的公司）
     */
    Integer total(InterestsGroupVO vo);

    /**
     * 权益分组列表，条件同 total，新建的在前
     */
    List<InterestsGroupVO> queryInterestGroup(InterestsGroupVO vo);
}
