/*
 * Spring implementation of MemberTypeService built on OdyEntityService. Most methods pass their
 * arguments straight to MemberTypeMapper and return its result. The name lookup instead goes
 * through the inherited listPO query. Both paths use the one injected mapper, because getMapper
 * hands that same field to the base class.
 */
package com.calvatro.crm.business.service.user.impl;

import com.calvatro.crm.model.user.vo.MemberInstitutionDetailVO;
import com.calvatro.crm.model.user.vo.UserInstitutionDetailVO;
import com.calvatro.crm.business.mapper.user.MemberTypeMapper;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.model.user.po.MemberTypePO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MemberTypeServiceImpl extends OdyEntityService<MemberTypePO,MemberTypeVO, PageQueryArgs,QueryArgs,MemberTypeMapper> implements MemberTypeService {

    /**
     * The direct mapper calls below and the inherited base-class queries reached through getMapper
     * both use this one injected instance.
     */
    @Resource
    private MemberTypeMapper mapper;

      /**
     * mybatis mapper
     *
     * @return
     */
    @Override
    protected MemberTypeMapper getMapper() {
        return mapper;
    }

    @Override
    public MemberTypePO getMaxType(MemberTypePO memberTypePO) {
        return mapper.getMaxType(memberTypePO);
    }

    @Override
    public List<String> getMemberTypeNameById(List<Long> listId) {
        // Names follow the order of the fetched records, not the order of listId. An id with no
        // record adds nothing, so the result can be shorter than listId, and a record with a null
        // name adds a null element.
        return super.listPO(new Q("name").in("id", listId)).stream().map(MemberTypePO::getName).collect(Collectors.toList());
    }

    @Override
    public MemberTypeVO getPOByUserId(Long userId, String channelId) {
        // The channel id stays a String all the way to the mapper, matching the interface
        // signature.
        return mapper.getPOByUserId(userId, channelId);
    }

    @Override
    public List<MemberTypeVO> queryUnlinkedMemberTypes() {
        return mapper.queryUnlinkedMemberTypes();
    }


    @Override
    public List<MemberInstitutionDetailVO> queryMemberInstitutionOfMallSys(List<String> sysCodes, List<String> sysChannelCodes) {
        return mapper.queryMemberInstitutionOfMallSys(sysCodes, sysChannelCodes);
    }

    @Override
    public List<UserInstitutionDetailVO> queryUserInstitution(List<Long> userIds, List<String> sysCodes, List<String> sysChannelCodes) {
        return mapper.queryUserInstitution(userIds, sysCodes, sysChannelCodes);
    }
}
