package com.calvatro.crm.business.mapper.instiution;

import com.calvatro.crm.model.account.dto.MemberInstitutionDTO;
import com.calvatro.crm.model.account.po.MemberInstitutionPO;
import com.calvatro.crm.model.account.vo.MemberInstitutionRelRecord;
import com.calvatro.crm.model.account.vo.MemberInstitutionVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

/**
 * Mapper of the member institutions (会员体系); the SQL of its own methods is in
 * mybatis/instiution/MemberInstitutionMapper.xml.
 */
public interface MemberInstitutionMapper extends BaseJdbcMapper<MemberInstitutionPO, Long> {

    /**
     * How many institutions match the filters of the VO.
     */
    Integer getTotalByCondtion(MemberInstitutionVO vo);

    /**
     * The institutions that match the filters of the VO, newest first.
     */
    List<MemberInstitutionVO> queryInstiution(MemberInstitutionVO vo);

    /**
     * How many institutions of any link kind (mall system, channel, sub-channel) match the filters.
     */
    Integer countMultiInstitution(MemberInstitutionVO vo);

    /**
     * The institutions of any link kind that match the filters, newest first.
     */
    List<MemberInstitutionVO> queryMultiInstitution(MemberInstitutionVO vo);

    /**
     * Inserts the institution; its new id is set on the PO.
     */
    int insertMerberRecord(MemberInstitutionPO po);

    /**
     * How many institutions carry the VO's title (or id).
     */
    Long getCountByCondition(MemberInstitutionVO vo);

    /**
     * Marks the institution deleted; the number of rows changed.
     */
    Long delMemberInstitution(MemberInstitutionDTO dto);

    /**
     * Writes the record's title and updater to its institution.
     */
    int updateRecord(MemberInstitutionRelRecord record);
}
