package com.calvatro.crm.business.mapper.user;

import com.calvatro.crm.model.user.po.MemberTypePO;
import com.calvatro.crm.model.user.vo.MemberInstitutionDetailVO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UserInstitutionDetailVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 会员类型 Mapper (table member_type).
 */
public interface MemberTypeMapper extends BaseJdbcMapper<MemberTypePO, Long> {

    /**
     * 查询 type 最大的（未删除）会员类型；the PO's companyId, when set, limits the search to that
     * company
     */
    MemberTypePO getMaxType(MemberTypePO memberTypePO);

    /**
     * 用户在某渠道（u_user_channel.channel_id，存渠道编码）的会员类型
     */
    MemberTypeVO getPOByUserId(@Param("userId") Long userId, @Param("channelId") String channelId);

    /**
     * 未关联会员体系的会员类型：没有关联，或关联的体系全部已删除
     */
    List<MemberTypeVO> queryUnlinkedMemberTypes();

    /**
     * 关联到这些商品系统（mall_sys_code）和系统渠道（sys_channel_code）的会员体系下的会员类型及其等级，
     * 每个类型的每个等级一行；为空的条件不限
     */
    List<MemberInstitutionDetailVO> queryMemberInstitutionOfMallSys(@Param("sysCodes") List<String> sysCodes,
                                                                    @Param("sysChannelCodes") List<String> sysChannelCodes);

    /**
     * 用户在这些商品系统和系统渠道的会员体系下所属的会员类型和等级（u_user_channel），每个渠道记录一行；
     * 为空的条件不限
     */
    List<UserInstitutionDetailVO> queryUserInstitution(@Param("userIds") List<Long> userIds, @Param("sysCodes") List<String> sysCodes,
                                                       @Param("sysChannelCodes") List<String> sysChannelCodes);
}
