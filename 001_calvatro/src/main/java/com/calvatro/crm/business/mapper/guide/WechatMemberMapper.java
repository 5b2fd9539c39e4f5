package com.calvatro.crm.business.mapper.guide;

import com.calvatro.crm.model.guide.po.WechatMemberPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * <p>
 * 微信成员表 Mapper 接口
 * </p>
 *
 */
public interface WechatMemberMapper extends BaseJdbcMapper<WechatMemberPO, Long> {

}
