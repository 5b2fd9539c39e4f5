package com.calvatro.crm.business.mapper.user;

import com.calvatro.crm.model.account.po.UUserChannelPO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户渠道 Mapper (table u_user_channel): a user's member type and level per channel.
 */
public interface UUserChannelMapper extends BaseJdbcMapper<UUserChannelPO, Long> {

    /**
     * 渠道所属商品系统的全部渠道编码（含自身）
     */
    List<String> getChannelCodesOfMallSysFromChannelCode(@Param("channelCode") String channelCode);

    /**
     * 渠道名称，渠道不存在时为 null
     */
    String getChannelName(@Param("channelCode") String channelCode);

    /**
     * 持有该会员等级（member_level_id）的用户渠道记录，as the level delete check uses it
     */
    List<UUserIdentityVO> queryUserChannel(@Param("id") Long id);

    /**
     * 设置用户各渠道记录的体系编码
     */
    int updateUserSysCode(UUserIdentityVO param);
}
