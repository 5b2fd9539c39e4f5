package com.calvatro.crm.business.service.search;

import com.calvatro.crm.model.group.dto.UserGroupDTO;
import com.calvatro.crm.model.group.vo.StaticUserGroupVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;

/**
 * 分群业务
 */
public interface GroupService {

    /***
     * 创建分群
     * @param userGroupDTO
     * @return
     * @throws Exception
     */
    Long saveWithTx(UserGroupDTO userGroupDTO) throws Exception;

    /**
     * 刷新分群
     * @param userGroupDTO
     * @throws Exception
     */
    void refreshWithTx(UserGroupDTO userGroupDTO) throws Exception;

    /**
     * 更新分群实体
     * @param userGroupDTO
     */
    void updateWithTx(UserGroupDTO userGroupDTO) throws Exception;

    /**
     * 分页列表
     * @param queryArgs
     * @return
     */
     PageVO<StaticUserGroupVO> listUserPage(PageQueryArgs queryArgs);

}
