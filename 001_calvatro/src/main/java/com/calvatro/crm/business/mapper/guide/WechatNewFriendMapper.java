package com.calvatro.crm.business.mapper.guide;

import com.calvatro.crm.model.guide.po.WechatNewFriendPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

/**
 * <p>
 * 新朋友表 Mapper 接口
 * </p>
 *
 */
public interface WechatNewFriendMapper extends BaseJdbcMapper<WechatNewFriendPO, Long> {

}
