package com.calvatro.crm.business.service.guide;

import com.calvatro.crm.model.guide.po.WechatGroupMemberPO;
import com.calvatro.crm.model.guide.vo.WechatGroupMemberVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * <p>
 * 群成员 服务类
 * </p>
 */
public interface WechatGroupMemberManage extends IBaseService<Long, WechatGroupMemberPO, IEntity, WechatGroupMemberVO, PageQueryArgs, QueryArgs> {

}
