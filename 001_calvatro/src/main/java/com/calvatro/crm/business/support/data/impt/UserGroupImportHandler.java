/*
 * Creates a static user group from an uploaded list of mobile numbers and fills it with the
 * registered users among them. importData saves the group first to get its id, loads users for all
 * mobiles in one query, then checks each row with validMobile and collects members for insertion
 * in batches. The group's member count is then rewritten to the number of members actually added,
 * and a search-update message is sent for the group. Rows that fail are returned as row-numbered
 * messages and are not inserted.
 */
package com.calvatro.crm.business.support.data.impt;

import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.mapper.group.UserGroupMapper;
import com.calvatro.crm.business.service.group.StaticUserGroupService;
import com.calvatro.crm.business.service.group.UserGroupService;
import com.calvatro.crm.business.service.mq.SendMqService;
import com.calvatro.crm.business.service.ouser.UUserService;
import com.calvatro.crm.business.util.ValidUtil;
import com.calvatro.crm.business.util.crypto.AESUtil;
import com.calvatro.crm.model.common.enums.GroupTypeEnum;
import com.calvatro.crm.model.common.enums.ProducerMqTopicEnum;
import com.calvatro.crm.model.group.constant.CrmUserGroupConstant;
import com.calvatro.crm.model.group.dto.StaticUserGroupDTO;
import com.calvatro.crm.model.group.dto.UserGroupDTO;
import com.calvatro.crm.model.group.po.UserGroupPO;
import com.calvatro.crm.model.search.UserUpdateMessage;
import com.calvatro.crm.model.search.UserUpdateType;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.project.support.data.impt.IAsyncDataImportAware;
import com.calvatro.project.support.data.impt.IAsyncDataImportHandler;
import com.calvatro.project.support.data.model.DataImportItem;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.model.ExcelMsg;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.assertj.core.util.Sets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserGroupImportHandler implements IAsyncDataImportHandler<DataImportItem> {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Resource
    private UserGroupMapper userGroupMapper;

    @Resource
    private UserGroupService userGroupService;

    @Resource
    private IAsyncDataImportAware<DataImportItem> dataImportAware;
    @Autowired
    private UUserService userService;
    @Autowired
    private StaticUserGroupService suGroupService;
    @Autowired
    private SendMqService sendMqService;

    /**
     * Parameters must carry groupName and a numeric userClassifyId, since the code casts them
     * directly.
     */
    @Override
    public List<ExcelMsg> importData(List<DataImportItem> list, DataImportParam param) throws Exception {
        List<ExcelMsg> errorMsgList = new ArrayList<>();
        Map<String, Object> parameters = param.getParameters();
        //提取mobile实体list
        List<String> mobileList = list.stream().map(x -> x.getString("mobile")).collect(Collectors.toList());
        //创建静态人群组对象并保存
        UserGroupDTO u = new UserGroupDTO();
        u.setGroupType(GroupTypeEnum.STATIC.getValue());
        u.setGroupName((String) parameters.get("groupName"));
        u.setUserClassifyId(((Number) parameters.get("userClassifyId")).longValue());
        // Provisional count of all rows, valid or not; it is overwritten with the real member
        // count after insertion.
        u.setMemberNum((long) mobileList.size());
        // The saved group's id links every member row inserted below.
        Long id = userGroupService.saveWithTx(u);
        //通过手机列表获取所有用户
        Map<String, UUserVO> userMap = userService.queryListByMobile(mobileList);
        // Mobiles already added to this group, used to reject later rows repeating them.
        Set<String> success = Sets.newHashSet();
        List<StaticUserGroupDTO> suGroupList = Lists.newArrayList();
        for (DataImportItem item : list) {
            String m = item.getString("mobile");
            // Checks run in order format, registration, repeat. An unregistered mobile listed
            // twice is therefore reported as unregistered both times, never as a repeat.
            String errorMsg = validMobile(m, userMap.get(m), success.contains(m));
            if (errorMsg != null) {
                errorMsgList.add(new ExcelMsg(item.getRow(), errorMsg));
                continue;
            }
            //插入数据库的实体
            StaticUserGroupDTO suGroup = new StaticUserGroupDTO();
            suGroup.setUserGroupId(id);
            suGroup.setUserId(userMap.get(m).getUserId());
            // The mobile is stored encrypted, while the plain mobile remains the key for userMap
            // and success.
            suGroup.setMobile(AESUtil.encrypt(m));
            suGroup.setNickname(userMap.get(m).getNickname());
            suGroup.setIsAvailable(userMap.get(m).getIsAvailable());
            suGroupList.add(suGroup);
            success.add(m);
            //按批次批量插入数据
            if (suGroupList.size() >= CrmUserGroupConstant.BATCH_MAX.intValue()) {
                suGroupService.batchAddWithTx(suGroupList);
                suGroupList.clear();
            }
        }
        //插入剩余未持久化的数据
        if (CollectionUtils.isNotEmpty(suGroupList)) {
            suGroupService.batchAddWithTx(suGroupList);
        }
        //修改并更改人群组的数量
        userGroupService.updateFieldsByIdWithTx(new UserGroupPO(id, (long) success.size()), "memberNum");
        // Sent after the members and count are stored, scoped by group id and the current company
        // from SystemContext.
        sendMqService.sendMq(ProducerMqTopicEnum.SEARCH_USER_UPDATE, new UserUpdateMessage(id, UserUpdateType.group_id, SystemContext.getCompanyId()));
        return errorMsgList;
    }

    /**
     * Returns null when the mobile passes every check, or the formatted message of the first check
     * it fails.
     */
    private String validMobile(String m, UUserVO u, boolean contains) {
        String errorMsg = null;
        //验证格式
        if (!ValidUtil.isMobile(m)) {
            errorMsg = MessageFormat.format(ErrorCodeEnum.MOBILE_FORMAT_ERROR.getMessage(), m);
            return errorMsg;
        }
        //验证是否存在
        if (u == null) {
            errorMsg = MessageFormat.format(ErrorCodeEnum.MOBILE_UNREGISTERED.getMessage(), m);
            return errorMsg;
        }
        //验证是否重复
        if (contains) {
            errorMsg = MessageFormat.format(ErrorCodeEnum.MOBILE_REPEAT_THE_IMPORT.getMessage(), m);
            return errorMsg;
        }
        return errorMsg;
    }

    @Override
    public IAsyncDataImportAware<DataImportItem> getAsyncDataImportAware() {
        return dataImportAware;
    }

    @Override
    public String getImportType() {
        // Key under which this handler is selected for static user-group imports.
        return "userGroupImport";
    }
}
