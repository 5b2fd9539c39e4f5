package com.calvatro.crm.business.mapper.guide;

import com.calvatro.crm.model.guide.po.WechatGroupMemberPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * <p>
 * 微信群成员表 Mapper 接口
 * </p>
 *
 */
public interface WechatGroupMemberMapper extends BaseJdbcMapper<WechatGroupMemberPO, Long> {

}
