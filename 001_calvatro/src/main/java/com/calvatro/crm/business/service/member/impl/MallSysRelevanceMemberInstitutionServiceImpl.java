/*
 * Answers member institution queries by reading two relation tables through MyBatis-style mappers.
 * listByMemberInstitutionId runs three independent filtered selects on the same institution id,
 * each skipping rows whose isDeleted is not 0. It then packs the mall system codes, the member
 * type ids and the largest default type flag into one DTO. getDefaultMemberType hands its two
 * codes straight to a mapper query.
 */
package com.calvatro.crm.business.service.member.impl;

import com.calvatro.crm.business.mapper.instiution.MallSysRelevanceMemberInstitutionMapper;
import com.calvatro.crm.business.mapper.instiution.MemberTypeRelevanceMemberInstitutionMapper;
import com.calvatro.crm.business.service.member.MallSysRelevanceMemberInstitutionService;
import com.calvatro.crm.model.mallSys.dto.MemberCodeAndIdDTO;
import com.calvatro.crm.model.mallSys.dto.MemberParamVO;
import com.calvatro.db.mybatis.QueryParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallSysRelevanceMemberInstitutionServiceImpl implements MallSysRelevanceMemberInstitutionService {

    @Resource
    private MallSysRelevanceMemberInstitutionMapper mallSysRelevanceMemberInstitutionMapper;
    @Resource
    private MemberTypeRelevanceMemberInstitutionMapper memberTypeRelevanceMemberInstitutionMapper;
    @Override
    public MemberCodeAndIdDTO listByMemberInstitutionId(MemberParamVO memberParamVO) {
        // The institution id travels in the VO's generic param field and is reused as the DTO id
        // below.
        Long memberInstitutionId = memberParamVO.getParam();
        List<String> mallSysCodeList = mallSysRelevanceMemberInstitutionMapper.listForString(new QueryParam("mallSysCode")
                .eq("memberInstitutionId", memberInstitutionId).eq("isDeleted", 0));
        List<Long> memberTypeIdList = memberTypeRelevanceMemberInstitutionMapper.listForLong(new QueryParam("memberTypeId")
                .eq("memberInstitutionId", memberInstitutionId).eq("isDeleted", 0));
        // Reads the defaultMemberType column of every live relation row for the institution, not
        // just one row.
        List<Integer> defaultMemberType = memberTypeRelevanceMemberInstitutionMapper.listForInteger(new QueryParam("defaultMemberType")
                .eq("memberInstitutionId", memberInstitutionId).eq("isDeleted", 0));

        MemberCodeAndIdDTO memberCodeAndIdDTO = new MemberCodeAndIdDTO();
        memberCodeAndIdDTO.setId(memberParamVO.getParam());
        memberCodeAndIdDTO.setCodeList(mallSysCodeList);
        memberCodeAndIdDTO.setMemberTypeIdList(memberTypeIdList);
        // The default type is set only when some row exists; e.g. values [0, 1, 0] give 1, and no
        // rows leave the DTO's default type unset.
        if(!defaultMemberType.isEmpty()){
            memberCodeAndIdDTO.setDefaultType(defaultMemberType.stream().max(Integer::compare).get());
        }
        return memberCodeAndIdDTO;
    }

    @Override
    public List<String> getDefaultMemberType(String mallSysCode, String sysChannelCode) {
        return mallSysRelevanceMemberInstitutionMapper.getDefaultMemberType(mallSysCode, sysChannelCode);
    }
}
