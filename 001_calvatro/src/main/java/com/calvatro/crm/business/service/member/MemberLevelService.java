/*
 * Declares queries for membership levels grouped by type, level rules keyed by channel, and the
 * levels of one system code.
 */
package com.calvatro.crm.business.service.member;

import com.calvatro.crm.model.mallSys.dto.OutPutMemberLevel;
import com.calvatro.crm.model.mallSys.dto.UCMemberLevelDTO;

import java.util.List;

public interface MemberLevelService {
    List<OutPutMemberLevel> queryMemberLevel(List<Long> param);

    Object queryRule(List<String> param);

    List<UCMemberLevelDTO> queryMemberLevelBySysCode(String sysCode);
}
