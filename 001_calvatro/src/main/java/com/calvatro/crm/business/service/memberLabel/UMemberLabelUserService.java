/*
 * Declares operations on label-to-user assignments: paged listing, detail, counting users per
 * label, edit, create, toggling and listing a user's labels.
 */
package com.calvatro.crm.business.service.memberLabel;

import com.calvatro.crm.model.memberLabel.dto.UMemberLabelUserDTO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelUserVO;
import com.calvatro.crm.model.memberLabel.vo.UMemberLabelUserVO;
import com.calvatro.db.query.PageVO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public interface UMemberLabelUserService {

    /**
     * 会员标签用户列表
     */
    PageVO<UMemberLabelUserDTO> listPage(UMemberLabelUserVO args);

    /**
     * 会员标签用户详情
     */
    UMemberLabelUserVO detail(UMemberLabelUserVO args);

    /**
     * 查询用户中的标签个数
     */
    Integer getCountByMemberLabelId(Long labelId);

    /**
     * 会员标签用户编辑
     */
    void edit(UMemberLabelUserVO args);

    /**
     * 会员标签用户新增
     */
    UMemberLabelUserVO saveMemberUser(UMemberLabelUserVO args);

    /**
     * Switches an assignment's enabled state from the values in args.
     */
    void enableOrDisable(UMemberLabelUserVO args);

    /**
     * Returns the label assignments of one user.
     */
    List<MemberLabelUserVO> getMemberByUserId(Long userId);
}
