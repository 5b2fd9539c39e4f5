/*
 * Declares CRUD operations for member labels: paged listing, detail, create, edit, lookup by names
 * and delete.
 */
package com.calvatro.crm.business.service.memberLabel;

import com.calvatro.crm.model.memberLabel.dto.MemberLabelDTO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelVO;
import com.calvatro.db.query.PageVO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public interface MemberLabelService {

    /**
     * 会员标签列表
     */
    PageVO<MemberLabelDTO> listPage(MemberLabelVO args);

    /**
     * 会员标签详情
     */
    MemberLabelVO detail(MemberLabelVO args);

    /**
     * 会员标签新增
     */
    MemberLabelVO saveMemberLabel(MemberLabelVO args);

    /**
     * 会员标签编辑
     */
    void edit(MemberLabelVO args);

    /**
     * Returns the labels whose names are in the given list.
     */
    List<MemberLabelVO> getListByNames(List<String> memberLabelNameList);


    /**
     * Updates the label's deleted state from the fields in args.
     */
    void del(MemberLabelVO args);
}
