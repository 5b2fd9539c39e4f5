package com.calvatro.crm.business.service.user;

import com.calvatro.crm.model.account.po.MallSysRelevanceChannelPO;
import com.calvatro.crm.model.mallSys.dto.UCMemberLevelDTO;
import com.calvatro.crm.model.user.dto.MemberTypeDTO;
import com.calvatro.crm.model.user.po.UcMembershipLevelPO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.math.BigDecimal;
import java.util.List;

/**
 * Mobile-side membership levels; add, update and delete are WithTx methods so level changes and
 * their related rows commit or roll back together.
 */
public interface UcMembershipLevelService extends IBaseService<Long, UcMembershipLevelPO, IEntity, UcMembershipLevelVO, PageQueryArgs, QueryArgs> {


    /**
     * 添加移动端会员等级
     * @param vo
     */
    void addUcMembershipLevelWithTx(UcMembershipLevelVO vo) throws Exception;

    /**
     * 编辑移动端会员等级
     * @param vo
     */
    void updateUcMembershipLevelWithTx(UcMembershipLevelVO vo) throws Exception;
    /**
     *
     * 获取移动端会员等级列表,and查询权益详情
     * @param ucMembershipLevelVOS
     * @param selectIntegerests 是否查询权益
     * @return
     */
    List<UcMembershipLevelVO> getUcMembershipLevelInterestsList(List<UcMembershipLevelVO> ucMembershipLevelVOS, boolean selectIntegerests);

    /**
     * 用户通过完善信息升级会员等级
     * @param levelId 赋给用户的等级id
     * @param amount 实际支付金额
     * @param userId 用户id
     * @param channelId 渠道id
     * @param channels 渠道归属
     * @return
     */
    boolean updateUserMemberLevelWithTx(Long userId, Integer levelId, BigDecimal amount, Long channelId, List<MallSysRelevanceChannelPO> channels, String extendedField3);

    /**
     * 获取用户当前等级详情
     * @return
     */
    UcMembershipLevelVO getUserLevelDetail();

    /**
     * 获取下一个会员等级详情
     * @param channelId 渠道id
     * @return
     */
    UcMembershipLevelVO getUserNextLevelDetail(Long channelId);

    /**
     * 获取下一个会员等级详情
     * @param memberCardCode 会员卡号
     * @param channel 渠道名称
     * @return
     */
    UcMembershipLevelVO getUserNextLevelDetail(Long userId, String memberCardCode, String channel);

    /**
     * 按sql返回 等级-总人数字段
     *
     * @return 会员等级分组人数信息
     */
    List<MemberTypeDTO> countByMemberType(MemberTypeDTO param);

    /**
     * 把等级名称更改为所属会员等级为空
     * @param id
     * @throws Exception
     */
    void delUcMembershipLevelWithTx(Long id) throws Exception;

    /**
     * 获取所有用户可见的会员等级
     * @return
     */
    PageVO<UCMemberLevelDTO> listAllBySysCode(PageQueryArgs args);
}
