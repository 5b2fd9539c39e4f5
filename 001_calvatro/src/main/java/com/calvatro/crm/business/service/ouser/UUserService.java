package com.calvatro.crm.business.service.ouser;

import com.calvatro.crm.model.user.po.UUserPO;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 用户表  服务类
 * </p>
 *
 */
public interface UUserService extends IBaseService<Long, UUserPO,IEntity,UUserVO, PageQueryArgs, QueryArgs> {

    /**
     * 根据手机号集合查询用户信息
     * @param mobileList
     * @return 用户信息Map 手机号为key
     */
    Map<String,UUserVO> queryListByMobile(List<String> mobileList);

}
