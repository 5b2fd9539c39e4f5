package com.calvatro.crm.business.service.instiution;

import com.calvatro.crm.model.account.dto.MemberInstitutionDTO;
import com.calvatro.crm.model.account.po.MallSysRelevanceMemberInstitutionPO;
import com.calvatro.crm.model.account.po.MemberInstitutionPO;
import com.calvatro.crm.model.account.po.MemberTypeRelevanceMemberInstitutionPO;
import com.calvatro.crm.model.account.vo.MemberInstitutionFormVo;
import com.calvatro.crm.model.account.vo.MemberInstitutionRelRecord;
import com.calvatro.crm.model.account.vo.MemberInstitutionVO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Member institutions (会员体系): an institution and its links to mall systems, channels or
 * sub-channels and to member types.
 */
public interface MemberInstitutionService {

    /**
     * One page of institutions matching the filters of vo.
     */
    PageInfo<MemberInstitutionVO> queryInstiution(MemberInstitutionVO vo);

    /**
     * One page of institutions matching the filters of vo, returned in the same page form as
     * queryInstiution.
     */
    PageInfo<MemberInstitutionVO> queryMultiInstitution(MemberInstitutionVO vo);

    /**
     * Adds an institution and returns its id.
     */
    Long insertMerberRecord(MemberInstitutionVO memberInstitutionVO);

    /**
     * Links the record's institution to its mall systems and member types.
     */
    void initMerberSystemRecord(MemberInstitutionRelRecord memberRecord);

    /**
     * How many institutions carry the title.
     */
    Long getCountByTitle(MemberInstitutionVO memberInstitutionVO);

    void delMemberInstitution(MemberInstitutionDTO memberInstitutionDTO);

    /**
     * Removes all links of the institution.
     */
    void institutionRemove(MemberInstitutionDTO memberInstitutionDTO);

    void reeditMemberInstitution(MemberInstitutionRelRecord record);

    /**
     * Fails when the default type differs from the recorded one, or when a mall system or member
     * type of the record already belongs to an institution.
     */
    void checkRelData(MemberInstitutionRelRecord memberRecord);

    /**
     * The update and save calls below take the same form and differ by link level: mall system,
     * channel or sub-channel. Each returns a boolean.
     */
    boolean updateMallSysInsititutionWithTx(MemberInstitutionFormVo institution);

    boolean updateChannelInsititutionWithTx(MemberInstitutionFormVo institution);

    boolean updateSubChannelInsititutionWithTx(MemberInstitutionFormVo institution);

    boolean saveMallSysInsititutionWithTx(MemberInstitutionFormVo institution);

    boolean saveChannelInsititutionWithTx(MemberInstitutionFormVo institution);

    boolean saveSubChannelInsititutionWithTx(MemberInstitutionFormVo institution);

    /**
     * Fails when the mall system, channel or sub-channel is already linked to an institution.
     */
    void checkMallSysInstitutionOccupy(MallSysRelevanceMemberInstitutionPO po);

    void updateMemberInstitutionState(Long id);

    /**
     * Deletes the institution and its links.
     */
    void deleteMemberInstitutionState(Long id);

    /**
     * The institution row with the given id.
     */
    MemberInstitutionPO getMemberInstitutionById(Long id);

    /**
     * The institution's links to mall systems, channels or sub-channels.
     */
    List<MallSysRelevanceMemberInstitutionPO> getRelevanceByInstitutionId(Long institutionId);

    /**
     * The institution's links to member types.
     */
    List<MemberTypeRelevanceMemberInstitutionPO> getMemberTypeRelevanceByInstitutionId(Long institutionId);

    /**
     * Sets which visitors the institution applies to.
     */
    void updateVisitorScope(Long memberInstitutionId, Integer applyVisitor);
}
