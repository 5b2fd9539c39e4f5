package com.calvatro.crm.model.user.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * <p>
 * 联合登录表 PO
 * </p>
 */
public class UUnionLoginPO extends BasePO {
}
