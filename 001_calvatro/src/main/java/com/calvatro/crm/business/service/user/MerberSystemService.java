/*
 * Declares the member-system rule operations: creating a rule, listing rules that match DTO filter
 * criteria, and re-editing an existing rule, each returning Long or a list of POs.
 */
package com.calvatro.crm.business.service.user;

import com.calvatro.crm.model.user.dto.MerberSystemDTO;
import com.calvatro.crm.model.user.po.MerberSystemPO;

import java.util.List;

public interface MerberSystemService {

    /**
     * 新增会员规则
     */
    Long insertMerberRecord(MerberSystemDTO merberSystemDTO);


    /**
     * 列表查询
     */
    List<MerberSystemPO> queryMerberList(MerberSystemDTO merberSystemDTO);

    /**
     * 根据id重新编辑会员制度
     */
    Long reeditMerberSystemRecordById(MerberSystemDTO merberSystemDTO);
}
