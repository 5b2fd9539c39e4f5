package com.calvatro.crm.business.mapper.ouser;

import com.calvatro.crm.model.account.po.UserAccountFlowPO;
import com.calvatro.crm.model.user.po.UUserPO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户表 Mapper (table u_user)
 * </p>
 * with the account flow lookups (table user_account_flow) of the invite rewards.
 */
public interface UUserMapper extends BaseJdbcMapper<UUserPO, Long> {

    /**
     * 用户的会员等级和生日的月、日；用户不存在时为 null
     */
    UUserIdentityVO getUserLevelAndBirthday(@Param("userId") Long userId, @Param("companyId") Long companyId);

    /**
     * 生日为 month 月 day 日的用户（PageHelper 分页）
     */
    List<UUserVO> queryListByBirthday(UUserVO param);

    /**
     * 手机号（密文）在 mobileList 中的用户
     */
    List<UUserVO> queryListByMobile(UUserVO param);

    /**
     * 用户的邀请人 id，没有时为 null
     */
    Long getNormalInviteUserId(@Param("userId") Long userId, @Param("companyId") Long companyId);

    /**
     * 同一操作类型、唯一标识和账户主体的流水条数
     */
    int countAccountFlowByUniqueIdentification(UserAccountFlowPO param);

    /**
     * 同一操作类型、唯一标识和账户主体的最新一条流水
     */
    UserAccountFlowPO getAccountFlowByUniqueIdentification(UserAccountFlowPO param);

    /**
     * 用户手机号（密文）
     */
    String getMobileById(@Param("userId") Long userId);
}
