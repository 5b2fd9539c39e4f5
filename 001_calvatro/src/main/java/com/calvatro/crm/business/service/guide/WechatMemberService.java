/*
 * Defines the service for synced friend records, with base CRUD keyed by Long ids. Its extra
 * methods key accounts differently: asyncCheckout takes a String wechatId, updateFriendInfoWithTx
 * an Integer id, and doPull a String id.
 */
package com.calvatro.crm.business.service.guide;

import com.calvatro.crm.model.guide.po.WechatMemberPO;
import com.calvatro.crm.model.guide.vo.WechatMemberVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 好友同步信息表 服务类
 * </p>
 */
public interface WechatMemberService extends IBaseService<Long, WechatMemberPO, IEntity, WechatMemberVO, PageQueryArgs, QueryArgs> {

    void asyncCheckout(String wechatId);

    void updateFriendInfoWithTx(Integer wechatAccountId) throws Exception;

    void doPull(String wechatAccountId) throws Exception;
}
