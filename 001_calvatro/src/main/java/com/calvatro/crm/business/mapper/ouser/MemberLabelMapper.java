package com.calvatro.crm.business.mapper.ouser;

import com.calvatro.crm.model.memberLabel.dto.MemberLabelDTO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabel;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelVO;
import com.calvatro.crm.model.memberLabel.vo.UserMemberLabelVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 会员标签（内购会员身份）Mapper (table member_label).
 */
public interface MemberLabelMapper extends BaseJdbcMapper<MemberLabel, Long> {

    /**
     * 会员标签列表总数
     */
    Integer countListPage(MemberLabelVO args);

    /**
     * 会员标签列表的一页（currentPage、itemsPerPage），新建的在前
     */
    List<MemberLabelDTO> queryListPage(MemberLabelVO args);

    /**
     * 按 id 查询会员标签
     */
    MemberLabel getMemberLabelById(@Param("id") Long id);

    /**
     * 未删除的会员标签，可按体系编码和系统渠道编码限定（为空时不限）
     */
    List<MemberLabelVO> queryMemberLabelBySyCodes(@Param("sysCodes") List<String> sysCodes,
                                                  @Param("sysChannelCodes") List<String> sysChannelCodes);

    /**
     * 各用户持有的会员标签，每个用户标签一行；没有标签的用户一行，id 为 null
     */
    List<UserMemberLabelVO> queryUsersMemberLabel(@Param("sysCodes") List<String> sysCodes, @Param("userIds") List<Long> userIds,
                                                  @Param("sysChannelCodes") List<String> sysChannelCodes);
}
