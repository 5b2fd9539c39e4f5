/*
 * Base for user-group handlers: it validates, stamps and saves groups through UserGroupService.
 * Each public method calls one abstract hook at a fixed step, so a subclass supplies only the
 * member count, the extra update fields, the initial values and the source of the member page.
 * Member pages are then decrypted and enriched with user type, level and registration date.
 */
package com.calvatro.crm.business.service.group;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.calvatro.crm.business.service.group.remote.SearchRemoteService;
import com.calvatro.crm.business.service.search.GroupService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.business.util.crypto.AESUtil;
import com.calvatro.crm.model.group.dto.ConditionValueDTO;
import com.calvatro.crm.model.group.dto.UserGroupDTO;
import com.calvatro.crm.model.group.po.UserGroupPO;
import com.calvatro.crm.model.group.vo.StaticUserGroupVO;
import com.calvatro.crm.model.search.UserProfileSearchResponseDTO;
import com.calvatro.crm.model.user.vo.UserVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.user.client.model.dto.UserInfo;
import com.calvatro.util.BeanUtils;
import com.calvatro.util.date.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractGroup implements GroupService{

    /**
     * Named after the runtime subclass, so logs show which handler ran.
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    protected UserGroupService userGroupService;
    @Autowired
    protected StaticUserGroupService staticUserGroupService;
    @Autowired
    private UUserIdentityManage uUserIdentityManage;
    @Autowired
    protected SearchRemoteService searchRemoteService;

    /**
     * 判断Object不为空
     * @param obj
     * @return
     */
    protected boolean isObjectNotEmpty(Object obj) {
        // null becomes an empty string, so null, "" and "  " all give false, while an empty list
        // prints "[]" and gives true.
        String str = ObjectUtils.toString(obj);
        return StringUtils.isNotBlank(str);
    }

    /**
     * Only a count is requested from the remote search, using the JSON condition parsed into a
     * ConditionValueDTO.
     */
    protected Integer searchMemberNum(String conditionValue) {
        ConditionValueDTO cvDto = JSON.parseObject(conditionValue, ConditionValueDTO.class);
        UserProfileSearchResponseDTO searchResponse = searchRemoteService.userProfileCount(cvDto);
        return searchResponse.getTotalHit();
    }

    /**
     * assignAdd runs before addWithTx, so the values it sets, such as member count and group type,
     * are stored with the new row.
     */
    @Override
    public Long saveWithTx(UserGroupDTO u) throws Exception{
        ValidUtils.notNull(u.getGroupName());
        ValidUtils.notNull(u.getUserClassifyId());
        assignAdd(u);
        return userGroupService.addWithTx(u);
    }

    /**
     * May reject the DTO or set its count, create type and group type.
     */
    protected abstract void assignAdd(UserGroupDTO u);

    /**
     * Writes only memberNum and the update stamp, and only when Objects.equal finds the fresh
     * count different from the DTO's.
     */
    @Override
    public void refreshWithTx(UserGroupDTO u) throws Exception{
        UserInfo userInfo = UserContainer.getUserInfo();
        Integer memberNum = getMemberNum(u);
        if (!Objects.equal(u.getMemberNum(), memberNum)) {
            UserGroupPO updatePo = new UserGroupPO();
            updatePo.setId(u.getId());
            updatePo.setMemberNum(memberNum.longValue());
            updatePo.setUpdateUserid(userInfo.getId());
            updatePo.setUpdateUsername(userInfo.getUsername());
            updatePo.setUpdateTime(new Date());
            userGroupService.updateFieldsByIdWithTx(updatePo, "memberNum", "updateUserid", "updateUsername", "updateTime");
        }
    }

    /**
     * Returns the current member count for the group described by the DTO.
     */
    protected abstract Integer getMemberNum(UserGroupDTO u);

    /**
     * updateJoinFiles must run before fields is turned into an array, or the columns it adds would
     * not be written; groupName is always updated.
     */
    @Override
    public void updateWithTx(UserGroupDTO u) throws Exception {
        UserInfo userInfo = UserContainer.getUserInfo();
        UserGroupPO p = BeanUtils.copyProperties(u, UserGroupPO.class);
        List<String> fields = Lists.newArrayList("userClassifyId", "updateUserid", "updateUsername", "updateTime");
        updateJoinFiles(p, fields);
        p.setUpdateUserid(userInfo.getId());
        p.setUpdateUsername(userInfo.getUsername());
        p.setUpdateTime(new Date());
        userGroupService.updateFieldsByIdWithTx(p, "groupName", fields.toArray(new String[fields.size()]));
    }

    /**
     * May set values on the PO and add their names to fields.
     */
    protected abstract void updateJoinFiles(UserGroupPO p, List<String> fields);

    /**
     * All row user ids are resolved in one listByUserIds call. Rows whose user is missing keep
     * type, level and registration date unset, but every mobile is decrypted.
     */
    @Override
    public PageVO<StaticUserGroupVO> listUserPage(PageQueryArgs args){
        PageVO<StaticUserGroupVO> page = listStaticUserGroup(args);
        if (CollectionUtils.isNotEmpty(page.getList())) {
            List<Long> userIds = page.getList().stream().map(StaticUserGroupVO::getUserId).collect(Collectors.toList());
            Map<Long, UserVO> userMap = uUserIdentityManage.listByUserIds(userIds);
            page.getList().forEach(i -> {
                i.setMobile(AESUtil.decrypt(i.getMobile()));
                if(userMap.get(i.getUserId())!=null){
                    i.setTypeName(userMap.get(i.getUserId()).getMemberTypeName());
                    i.setLevelName(userMap.get(i.getUserId()).getMemberLevelName());
                    i.setRegistrationDateTime(DateUtils.date2Str(userMap.get(i.getUserId()).getCreateTime()));
                }
            });
        }
        return page;
    }

    /**
     * Returns one page of members matching the filters in args.
     */
    protected abstract PageVO<StaticUserGroupVO> listStaticUserGroup(PageQueryArgs args);
}
