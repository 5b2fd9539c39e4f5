/*
 * Declares lookups that resolve a member institution id into its mall system codes and member
 * types, and list default member types by mall system and channel code.
 */
package com.calvatro.crm.business.service.member;

import com.calvatro.crm.model.mallSys.dto.MemberCodeAndIdDTO;
import com.calvatro.crm.model.mallSys.dto.MemberParamVO;

import java.util.List;

public interface MallSysRelevanceMemberInstitutionService {
    public MemberCodeAndIdDTO listByMemberInstitutionId(MemberParamVO memberParamVO);

    List<String> getDefaultMemberType(String mallSysCode, String sysChannelCode);
}
