package com.calvatro.crm.business.service.account;

import com.calvatro.crm.model.account.dto.SettleDTO;
import com.calvatro.crm.model.account.po.UserAccountSettlePO;
import com.calvatro.crm.model.account.vo.UserAccountSettleVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * Account settlement (用户账号结算): the yearly settlement of a user's account and its leftover
 * records.
 */
public interface UserAccountSettleManage extends IBaseService<Long, UserAccountSettlePO, IEntity, UserAccountSettleVO, PageQueryArgs, QueryArgs> {

    /**
     * Settles one user's account for the period before the settle date: fills the sums, the
     * amount to deduct and, when something is left, the settle row to save.
     */
    SettleDTO processSettle(SettleDTO param);
}
