package com.calvatro.crm.business.service.interests;

import com.calvatro.crm.model.interests.dto.UserInterestsCardParamDTO;
import com.calvatro.crm.model.interests.po.UserInterestsCardPO;
import com.calvatro.crm.model.interests.vo.InterestsCardVO;
import com.calvatro.crm.model.interests.vo.UserInterestsCardVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

/**
 * 用户权益卡服务：the interests cards users hold.
 */
public interface UserInterestsCardService extends IBaseService<Long, UserInterestsCardPO, IEntity, UserInterestsCardVO, PageQueryArgs, QueryArgs> {

    /**
     * 分页查询用户权益卡（领卡日志）
     */
    PageResult<UserInterestsCardVO> listByPage(UserInterestsCardParamDTO param);

    /**
     * 当前登录用户有效权益卡数量
     */
    Integer getUserCardNum();

    /**
     * 当前登录用户领取权益卡
     */
    void receiveCardWithTx(InterestsCardVO info) throws Exception;

    /**
     * 根据用户和卡号获取绑定手机号，没有时为空串
     */
    String getUserCardMobile(UserInterestsCardVO param);
}
