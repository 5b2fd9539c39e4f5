/*
 * Contract for member-type data that adds several lookups to the generic entity operations
 * inherited from IBaseService. The lookups cover the highest type, names by id list, a user's type
 * within a channel, types with no live channel link, and institution details filtered by mall
 * system codes and channel codes. None of these methods pages its results.
 */
package com.calvatro.crm.business.service.user;

import com.calvatro.crm.model.user.vo.MemberInstitutionDetailVO;
import com.calvatro.crm.model.user.vo.UserInstitutionDetailVO;
import com.calvatro.crm.model.user.po.MemberTypePO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MemberTypeService extends IBaseService<Long, MemberTypePO, IEntity, MemberTypeVO, PageQueryArgs, QueryArgs> {

    /**
     * 查询最大级别会员
     * @param memberTypePO
     * @return
     */
    MemberTypePO getMaxType(MemberTypePO memberTypePO);

    /**
     * @Description: 根据会员级别ID 获取 会员级别名称
     */
    List<String> getMemberTypeNameById(List<Long> listId);

    /**
     * 根据id和渠道id查询会员等级详细信息
     * @param userId 用户id
     * @param channelId 渠道id
     * @return
     */
    MemberTypeVO getPOByUserId(@Param("userId") Long userId, @Param("channelId") String channelId);

    /**
     * 查询未关联的会员等级（会员等级关联渠道为空||关联渠道全部失效）
     * @return
     */
    List<MemberTypeVO> queryUnlinkedMemberTypes();

    /**
     * Filters by both the system codes and the system channel codes and returns every match in one
     * list.
     */
    List<MemberInstitutionDetailVO> queryMemberInstitutionOfMallSys(List<String> sysCodes, List<String> sysChannelCodes);

    /**
     * Uses the same two code filters, narrowed further to the given user ids.
     */
    List<UserInstitutionDetailVO> queryUserInstitution(List<Long> userIds, List<String> sysCodes, List<String> sysChannelCodes);
}
