package com.calvatro.crm.business.mapper.user;

import com.calvatro.crm.model.mallSys.dto.MemberRuleDTO;
import com.calvatro.crm.model.mallSys.dto.UCMemberLevelDTO;
import com.calvatro.crm.model.user.dto.MemberTypeDTO;
import com.calvatro.crm.model.user.po.UcMembershipLevelPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 会员等级 Mapper (table uc_membership_level).
 */
public interface UcMembershipLevelMapper extends BaseJdbcMapper<UcMembershipLevelPO, Long> {

    /**
     * 各会员类型（type 值）的等级数
     */
    List<MemberTypeDTO> countByMemberType(MemberTypeDTO param);

    /**
     * 关联到这些商品系统编码的会员体系下，各会员类型的等级
     */
    List<UCMemberLevelDTO> listMemberShip(@Param("list") List<Long> mallSysCodes);

    /**
     * 启用中的下单赠送成长值规则里，渠道编码包含任一给定编码的规则的渠道编码和值（JSON 数组）
     */
    List<MemberRuleDTO> queryRule(@Param("list") List<String> channelCodes);

    /**
     * 关联到该商品系统编码的会员体系下的会员等级；编码为空时为全部会员等级
     */
    List<UCMemberLevelDTO> queryMemberLevelBySysCode(@Param("sysCode") String sysCode);
}
