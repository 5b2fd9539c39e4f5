package com.calvatro.crm.business.service.user;

import com.calvatro.crm.model.user.dto.MemberDetailDTO;
import com.calvatro.crm.model.user.dto.MemberAdjustLevelDTO;
import com.calvatro.crm.model.user.dto.MemberTypeDTO;
import com.calvatro.crm.model.user.dto.UserDTO;
import com.calvatro.crm.model.user.po.UUserIdentityPO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.user.vo.UserVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;
import java.util.Map;

/**
 * Identity service over UUserIdentityPO. Methods ending in WithTx are meant to run inside a
 * transaction, so callers should not split their steps across separate calls.
 */
public interface UUserIdentityManage extends IBaseService<Long, UUserIdentityPO, IEntity, UUserIdentityVO, PageQueryArgs, QueryArgs> {

    /**
     * 根据会员ID获取会员级别详情
     * @param userId
     * @return
     */
    MemberTypeVO getUserMemberType(Long userId);

    /**
     * 根据用户id列表查询会员信息
     * @param ids 用户id列表
     * @return key：用户id ； value：用户信息封装对象
     */
    Map<Long, UserVO> listByUserIds(List<Long> ids);

    /**
     * 按sql查询会员信息，分页
     *
     * @param param 查询参数
     * @return 会员分页信息
     */
    PageResult<UserVO> listUser(UserDTO param);

    /**
     * 根据id获取uioi_u_user_identity表中是否有云仓会员类型
     *
     * @param userId 用户id
     * @return 用户信息封装对象
     */
    UserVO getUserType(UserVO userId);

    /**
     * 按sql返回 等级-总人数字段
     *
     * @return 会员等级分组人数信息
     */
    List<MemberTypeDTO> countByMemberType(MemberTypeDTO param);

    /**
     * @discription 根据不同渠道，获取相应渠道的会员号
     */
    UserDTO getUserCardId(UserVO param);

    /**
     * 根据不同渠道经验值规则，获取相应渠道的会员等级
     */
    UserVO getUserlevel(UserVO param);

    /**
     * 查询用户身份所属开放渠道
     *
     * @param userId userId
     */
    List<UUserIdentityVO> queryUserChannel(Long userId);

    /**
     * 根据用户ID列表获取用户id，用户名称，手机号信息
     *
     * @param param: 用户信息封装对象
     * @return 用户信息封装对象
     */
    List<UserDTO> listDetail(UserDTO param);

    /**
     * 更新用户会员类型和等级
     */
    void updateMemberTypeAndLevelWithTx(UUserIdentityVO param);

    /**
     * 修改用户会员等级
     */
    void adjustMemberLevelWithTx(MemberAdjustLevelDTO param) throws Exception;

    /**
     * 根据指定的渠道，获取匿名用户信息详情
     *
     * @param channelId
     * @param ids
     * @return
     */
    List<UserDTO> getUserDetailByChannel(Long channelId, List<String> ids);

    /**
     * 获取匿名用户信息详情
     *
     * @param ids
     * @return
     */
    List<UserDTO> getAnonymousUserDetail(List<String> ids);

	MemberDetailDTO getMemberDetail(Long userId, String channelCode);
}
