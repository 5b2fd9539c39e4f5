/*
 * Contract for user groups: create, modify, delete and refresh member counts in transactions,
 * count members for a search condition, import static members, and pick a GroupService by group
 * type.
 */
package com.calvatro.crm.business.service.group;

import com.calvatro.crm.business.service.search.GroupService;
import com.calvatro.crm.model.group.dto.ImportUserGroupDTO;
import com.calvatro.crm.model.group.dto.UserGroupDTO;
import com.calvatro.crm.model.group.po.UserGroupPO;
import com.calvatro.crm.model.group.vo.UserGroupScreenItemVO;
import com.calvatro.crm.model.group.vo.UserGroupVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface UserGroupService extends IBaseService<Long, UserGroupPO, IEntity, UserGroupVO, PageQueryArgs, QueryArgs>  {

    public Long saveWithTx(UserGroupDTO u) throws Exception;

    void modifyWithTx(UserGroupDTO u) throws Exception;

    @Override
    void deletesWithTx(Long[] ids);

    public void refreshWithTx(Long id) throws Exception;

    /**
     * Counts the members that match a search condition string.
     */
    public int searchMemberNum(String searchCriteria);

    PageResult<ImportUserGroupDTO> staticImportWithTx(ImportUserGroupDTO importUserGroupDTO) throws Exception;
    Long saveMktWithTx(UserGroupDTO dto) throws Exception;

    UserGroupScreenItemVO getScreenItem(Integer id);

    /**
     * Returns the handler for a group type; StaticUserGroupServiceImpl uses it to delegate member
     * listing.
     */
    GroupService getGroupService(Integer groupType);
}
