package com.calvatro.crm.business.mapper.user;

import com.calvatro.crm.model.account.po.UUserChannelPO;
import com.calvatro.crm.model.card.vo.ChannelVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户渠道明细 Mapper: the level work on a user's channel rows (table u_user_channel) and the
 * channel catalogue (table sys_channel).
 */
public interface UUserChannelDetailMapper extends BaseJdbcMapper<UUserChannelPO, Long> {

    /**
     * 全部渠道的编码和名称
     */
    List<ChannelVO> queryChannel();

    /**
     * 按成长值重算用户在某渠道的会员等级：the level of the row's member type with the highest growth
     * value not above balanceAmount, or none when no level qualifies
     */
    int updateUserChannelMemberLevel(@Param("userId") Long userId, @Param("balanceAmount") BigDecimal balanceAmount,
                                     @Param("channelCode") String channelCode, @Param("companyId") Long companyId);

    /**
     * 在账户流水的变更详情上记下它改变了用户在该渠道的会员等级
     */
    int updateUUserChanneFlowChangeDetail(@Param("userAccountFlowId") Long userAccountFlowId, @Param("userId") Long userId,
                                          @Param("channelCode") String channelCode);
}
