package com.calvatro.crm.business.mapper.ouser;

import com.calvatro.crm.model.account.po.UserAccountManualWorkPO;
import com.calvatro.crm.model.account.vo.UserAccountManualWorkVO;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

/**
 * 用户账户人工作业 Mapper (table user_account_manual_work), its lists joined with the user's mobile
 * and nickname (u_user).
 */
public interface UserAccountManualWorkMapper extends BaseJdbcMapper<UserAccountManualWorkPO, Long> {

    /**
     * 人工作业列表总数
     */
    Integer total(UserAccountManualWorkVO args);

    /**
     * 人工作业列表，条件同 total，新建的在前；mobile 为密文
     */
    List<UserAccountManualWorkVO> queryList(UserAccountManualWorkVO args);

    /**
     * userIdList 中用户待审核的、操作类型在 processTypes 中的人工作业
     */
    List<UserAccountManualWorkVO> listExistsUserGrowthAccountInfo(UUserVO param);
}
