package com.calvatro.crm.business.mapper.user;

import com.calvatro.crm.model.user.dto.MemberDetailDTO;
import com.calvatro.crm.model.account.dto.SumAccountChangeArgs;
import com.calvatro.crm.model.user.dto.MemberTypeDTO;
import com.calvatro.crm.model.user.dto.UserDTO;
import com.calvatro.crm.model.user.po.UUserIdentityPO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.user.vo.UserVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户身份 Mapper (table u_user_identity, one row per user), with the user queries that join the
 * user (u_user), channel (u_user_channel), member type and level, account (user_account) and
 * account flow (user_account_flow) tables.
 */
public interface UUserIdentityMapper extends BaseJdbcMapper<UUserIdentityPO, Long> {

    /**
     * 用户（userId，companyId）的会员类型
     */
    MemberTypeVO getUserMemberType(UserVO param);

    /**
     * userIdList 中各用户的基本信息、会员类型和等级，每个用户一行
     */
    List<UserVO> listByUserIds(UserDTO param);

    /**
     * 会员列表（PageHelper 分页）
     */
    List<UserVO> listUser(UserDTO param);

    /**
     * 各会员类型 id 的用户数
     */
    List<MemberTypeDTO> countByMemberType(MemberTypeDTO param);

    /**
     * 用户在渠道（或体系）中的会员卡号
     */
    UserDTO getUserCardId(UserVO param);

    /**
     * 用户各渠道的会员类型和等级；sysCode、channelCode 为空时不限
     */
    List<UserVO> userLevelByUserId(@Param("userId") Long userId, @Param("sysCode") String sysCode,
                                   @Param("channelCode") String channelCode);

    /**
     * 用户（userId 或 userIdList）的渠道记录及用户信息，可按 channelCodes、sysCode 限定
     */
    List<UserVO> queryUserChannelByParam(UserDTO param);

    /**
     * 写入用户的会员类型和等级（没有身份记录时新建）
     */
    int updateMemberTypeAndLevel(UUserIdentityVO param);

    /**
     * userIdList 中各用户的当前等级及该等级的成长值
     */
    List<UserVO> listUserLevelByUserIdList(UserDTO param);

    /**
     * 用户积分账户：订单积分最近更新时间和积分余额
     */
    UUserIdentityVO getUserPointAccount(@Param("userId") Long userId, @Param("companyId") Long companyId);

    /**
     * 积分余额大于 0 的用户，id 大于 maxId，按 id 升序（键集分页）；orderPointUpdateTime 或
     * orderPointNoticeTimeStart/End 限定订单积分最近更新时间
     */
    List<UUserIdentityVO> listUserPointAccount(UUserIdentityVO param);

    /**
     * 积分余额大于 0 的用户，id 大于 maxId，按 id 升序（键集分页）
     */
    List<UUserIdentityVO> listUserBalanceAmountGTZero(@Param("companyId") Long companyId, @Param("maxId") Long maxId);

    /**
     * 账户在 [startTime, endTime) 内给定账户操作类型的变动合计；没有流水时为 null
     */
    BigDecimal sumAccountChangeAmount(SumAccountChangeArgs args);

    /** The member's detail in one channel: user, member type and level there, label. */
    MemberDetailDTO getMemberDetail(@Param("userId") Long userId, @Param("channelCode") String channelCode);
}
