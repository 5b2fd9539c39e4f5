package com.calvatro.crm.business.mapper.ouser;

import com.calvatro.crm.model.memberLabel.dto.UMemberLabelUserDTO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelUserVO;
import com.calvatro.crm.model.memberLabel.vo.UMemberLabelUserVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

/**
 * 会员标签用户（内购会员）Mapper. Its rows are MemberLabelUserVO, so by the table convention its
 * table is member_label_user.
 */
public interface UMemberLabelUserMapper extends BaseJdbcMapper<MemberLabelUserVO, Long> {

    /**
     * 会员标签用户列表总数
     */
    Integer countListPage(UMemberLabelUserVO args);

    /**
     * 会员标签用户列表的一页（currentPage、itemsPerPage），新建的在前
     */
    List<UMemberLabelUserDTO> queryListPage(UMemberLabelUserVO args);

    /**
     * 用户的会员标签记录，可按会员标签 id 和标签的系统渠道编码限定，新的在前
     */
    List<UMemberLabelUserVO> queryMemberLabelUserByUser(UMemberLabelUserVO args);

    /**
     * 更新内购会员的有效截止时间和更新时间
     */
    int updateUserMember(UMemberLabelUserVO args);
}
