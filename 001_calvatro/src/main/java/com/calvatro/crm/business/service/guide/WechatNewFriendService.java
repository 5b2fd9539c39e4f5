/*
 * Defines the service for friend requests, with base CRUD keyed by Long ids. Its one extra
 * operation accepts a request described by a DTO and can throw a checked exception.
 */
package com.calvatro.crm.business.service.guide;

import com.calvatro.crm.model.guide.dto.WechatNewFriendDTO;
import com.calvatro.crm.model.guide.po.WechatNewFriendPO;
import com.calvatro.crm.model.guide.vo.WechatNewFriendVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 好友申请表 服务类
 * </p>
 */
public interface WechatNewFriendService extends IBaseService<Long, WechatNewFriendPO, IEntity, WechatNewFriendVO, PageQueryArgs, QueryArgs> {

    void acceptFriendWithTx(WechatNewFriendDTO newFriendDTO) throws Exception;

}
