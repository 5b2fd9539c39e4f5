package com.calvatro.crm.business.service.account;

import com.calvatro.crm.model.account.dto.UserAccountManualWorkDTO;
import com.calvatro.crm.model.account.po.UserAccountManualWorkPO;
import com.calvatro.crm.model.account.vo.UserAccountManualWorkVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

/**
 * Manual account work orders (用户账户人工作业): point and growth adjustments that take effect when
 * audited.
 */
public interface UserAccountManualWorkService extends IBaseService<Long, UserAccountManualWorkPO, IEntity, UserAccountManualWorkVO, PageQueryArgs, QueryArgs> {

    /**
     * One page of work orders matching the filters, mobiles in clear text.
     */
    PageVO<UserAccountManualWorkVO> listAccountPage(UserAccountManualWorkVO args);

    /**
     * Audits the work orders: a rejection only records it, an approval changes each user's account;
     * returns a message naming the users whose account change failed, or null.
     */
    String batchAuditWithTx(UserAccountManualWorkDTO u) throws Exception;

    /**
     * Adds one work order for each user id of entityIdStr, waiting for audit; returns their ids.
     */
    Long[] addManuallWorkWithTx(UserAccountManualWorkDTO u) throws Exception;

    /**
     * Fails when one of the users already has a growth work order.
     */
    void checkUserManuallWorkExists(List<Long> userIdList);
}
