/*
 * Mapper for WeChat group records keyed by Long, with only inherited operations.
 */
package com.calvatro.crm.business.mapper.guide;

import com.calvatro.crm.model.guide.po.WechatGroupPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface WechatGroupMapper extends BaseJdbcMapper<WechatGroupPO, Long> {

}
