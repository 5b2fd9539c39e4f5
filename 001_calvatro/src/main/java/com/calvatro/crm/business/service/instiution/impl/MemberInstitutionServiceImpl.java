/*
 * Manages member institutions and their two kinds of link rows: links to mall systems, channels or
 * sub-channels (refType 1, 2 or 3), and links to member types, at most one of which is meant to
 * carry the default flag. The save paths turn the submitted ref codes into link rows, insert the
 * institution, check each link for occupancy, check the member types, then batch-insert the links.
 * The update paths rename the institution, delete all its links, then rebuild them with the same
 * checks. Every row is stamped with the company id from SystemContext, and creator or updater data
 * comes from UserContainer.
 */
package com.calvatro.crm.business.service.instiution.impl;

import com.github.pagehelper.PageInfo;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.crm.business.mapper.account.RuleMapper;
import com.calvatro.crm.business.mapper.instiution.MallSysRelevanceMemberInstitutionMapper;
import com.calvatro.crm.business.mapper.instiution.MemberInstitutionMapper;
import com.calvatro.crm.business.mapper.instiution.MemberTypeRelevanceMemberInstitutionMapper;
import com.calvatro.crm.business.mapper.mallSys.MallSysMapper;
import com.calvatro.crm.business.mapper.user.UUserChannelMapper;
import com.calvatro.crm.business.service.instiution.MemberInstitutionService;
import com.calvatro.crm.business.service.mallSys.MallSysService;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.model.account.dto.MemberInstitutionDTO;
import com.calvatro.crm.model.account.po.MallSysRelevanceMemberInstitutionPO;
import com.calvatro.crm.model.account.po.MemberInstitutionPO;
import com.calvatro.crm.model.account.po.MemberTypeRelevanceMemberInstitutionPO;
import com.calvatro.crm.model.account.vo.MemberInstitutionFormVo;
import com.calvatro.crm.model.account.vo.MemberInstitutionRelRecord;
import com.calvatro.crm.model.account.vo.MemberInstitutionVO;
import com.calvatro.crm.model.mallSys.dto.MallSysDTO;
import com.calvatro.crm.model.mallSys.po.MallSysPO;
import com.calvatro.crm.model.user.po.MemberTypePO;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.client.api.UserContainer;
import com.calvatro.util.BeanUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberInstitutionServiceImpl implements MemberInstitutionService {
    private static final Logger log = LoggerFactory.getLogger(MemberInstitutionServiceImpl.class);
    @Resource
    MemberInstitutionMapper institutionMapper;
    @Resource
    MallSysRelevanceMemberInstitutionMapper mallSysRelevanceMemberInstitutionMapper;
    @Resource
    MemberTypeRelevanceMemberInstitutionMapper memberTypeRelevanceMemberInstitutionMapper;
    @Resource
    private MemberTypeService memberTypeService;
    @Resource
    private MallSysService mallSysService;
    @Autowired
    MallSysMapper mallSysMapper;
    @Autowired
    UUserChannelMapper channelMapper;
    @Resource
    RuleMapper ruleMapper;

    @Override
    public PageInfo<MemberInstitutionVO> queryInstiution(MemberInstitutionVO vo) {
        // A null count is the only case that skips the list query; a count of zero still runs it
        // and returns its result.
        Integer total = institutionMapper.getTotalByCondtion(vo);
        if (!Objects.equals(total, null)) {
            List<MemberInstitutionVO> institutionVOList = institutionMapper.queryInstiution(vo);
            // Total and rows come from two separate queries that use the same vo as the condition.
            PageInfo page = new PageInfo();
            page.setTotal(total);
            page.setList(institutionVOList);
            return page;
        } else {
            return new PageInfo();
        }
    }

    @Override
    public PageInfo<MemberInstitutionVO> queryMultiInstitution(MemberInstitutionVO vo) {
        // Same count-then-list pattern as queryInstiution, using the multi-institution queries
        // instead.
        Integer total = this.institutionMapper.countMultiInstitution(vo);
        if (!Objects.equals(total, null)) {
            List<MemberInstitutionVO> institutionVOList = institutionMapper.queryMultiInstitution(vo);
            PageInfo page = new PageInfo();
            page.setTotal(total);
            page.setList(institutionVOList);
            return page;
        } else {
            return new PageInfo();
        }
    }

    @Override
    public Long insertMerberRecord(MemberInstitutionVO memberInstitutionVO) {
        MemberInstitutionPO po = new MemberInstitutionPO();
        // Properties are copied from the VO first, so the stamps set next override any creator,
        // company or deletion values the caller supplied.
        BeanUtils.copyProperties(memberInstitutionVO, po);
        this.fillCreateUserData(po);
        this.institutionMapper.insertMerberRecord(po);

        // The id is read back from the PO after the insert, so it is non-null only if the insert
        // writes the generated key into the PO.
        return po.getId();
    }

    @Override
    public void initMerberSystemRecord(MemberInstitutionRelRecord memberRecord) {
        List<MallSysRelevanceMemberInstitutionPO> listMallSysPO = new ArrayList<>();
        MallSysRelevanceMemberInstitutionPO po;
        // Requires non-null mall system and member type lists and a non-null default type; each
        // DTO produces one link row that holds only its sysCode.
        for (int i = 0; i < memberRecord.getMallSysCode().size(); i++) {
            po = new MallSysRelevanceMemberInstitutionPO();
            po.setMemberInstitutionId(memberRecord.getMemberInstitutionId());
            po.setMallSysCode(memberRecord.getMallSysCode().get(i).getSysCode());
            po.setIsDeleted(0);
            po.setCompanyId(SystemContext.getCompanyId());
            listMallSysPO.add(po);
        }
        // The batch insert is called even when the list is empty.
        this.mallSysRelevanceMemberInstitutionMapper.initRelRecord(listMallSysPO);

        MemberTypePO memberTypePO;
        List<MemberTypeRelevanceMemberInstitutionPO> listMemberTypePO = new ArrayList<>();
        for (int i = 0; i < memberRecord.getMemberType().size(); i++) {
            memberTypePO = memberRecord.getMemberType().get(i);
            // The default is matched against the member type's type field, not its id: with
            // defaultType 2 and types 1 and 2, the rows get flags 0 and 2.
            boolean equals = memberRecord.getDefaultType().equals(memberTypePO.getType());
            MemberTypeRelevanceMemberInstitutionPO typePo = new MemberTypeRelevanceMemberInstitutionPO();
            typePo.setMemberInstitutionId(memberRecord.getMemberInstitutionId());
            typePo.setMemberTypeId(memberTypePO.getId());
            typePo.setIsDeleted(0);
            typePo.setCompanyId(SystemContext.getCompanyId());
            // The flag stores the default type value itself, not a boolean; any other row stores
            // 0.
            typePo.setDefaultMemberType(equals ? memberRecord.getDefaultType().intValue() : 0);
            listMemberTypePO.add(typePo);
        }
        this.memberTypeRelevanceMemberInstitutionMapper.initRelRecord(listMemberTypePO);
    }

    @Override
    public Long getCountByTitle(MemberInstitutionVO memberInstitutionVO) {
        Long count = institutionMapper.getCountByCondition(memberInstitutionVO);
        // Any count that is not positive is returned as 0, so -1 becomes 0 and 3 stays 3.
        if (count > 0) {
            return count;
        }
        return 0l;
    }

    @Override
    public void delMemberInstitution(MemberInstitutionDTO memberInstitutionDTO) {
        Long delNumber = this.institutionMapper.delMemberInstitution(memberInstitutionDTO);
        // Links are removed only when the mapper reports at least one deleted institution row;
        // otherwise it fails with 783006, the same code affirmMemberExist uses for a missing
        // institution.
        if (delNumber > 0) {
            this.institutionRemove(memberInstitutionDTO);
        } else {
            throw OdyExceptionFactory.businessException("783006", new Object[]{});
        }

    }

    @Override
    public void institutionRemove(MemberInstitutionDTO memberInstitutionDTO) {
        // Both deletes match on the institution id alone; the other fields of these probe POs stay
        // unset.
        MallSysRelevanceMemberInstitutionPO mallSysRelevanceMemberInstitutionPO = new MallSysRelevanceMemberInstitutionPO();
        mallSysRelevanceMemberInstitutionPO.setMemberInstitutionId(memberInstitutionDTO.getId());
        this.mallSysRelevanceMemberInstitutionMapper.delMallSys(mallSysRelevanceMemberInstitutionPO);
        MemberTypeRelevanceMemberInstitutionPO memberTypeRelevanceMemberInstitutionPO = new MemberTypeRelevanceMemberInstitutionPO();
        memberTypeRelevanceMemberInstitutionPO.setMemberInstitutionId(memberInstitutionDTO.getId());
        this.memberTypeRelevanceMemberInstitutionMapper.delMemberType(memberTypeRelevanceMemberInstitutionPO);
    }

    @Override
    public void reeditMemberInstitution(MemberInstitutionRelRecord record) {
        // Both checks run before any write, so a rejected edit changes nothing here; after that
        // the row is updated and the links are dropped and reinserted from the same record.
        this.affirmMemberExist(record.getMemberInstitutionId());
        this.checkRelData(record);
        this.fillUpdateUserData(record);
        this.institutionMapper.updateRecord(record);
        MemberInstitutionDTO memberInstitutionDTO = new MemberInstitutionDTO();
        memberInstitutionDTO.setId(record.getMemberInstitutionId());
        // A throwaway DTO carrying only the id is built because institutionRemove takes a DTO.
        this.institutionRemove(memberInstitutionDTO);
        this.initMerberSystemRecord(record);
    }

    void fillCreateUserData(MemberInstitutionPO po) {
        // The user info is fetched twice, once per field; the company comes from the same
        // SystemContext as the link rows.
        po.setCreateUsername(UserContainer.getUserInfo().getUsername());
        po.setCreateUserid(UserContainer.getUserInfo().getUserId());
        po.setCompanyId(com.calvatro.architecture.caddy.SystemContext.getCompanyId());
        po.setUpdateTime(new Date());
        po.setIsDeleted(0);
    }

    void fillUpdateUserData(MemberInstitutionRelRecord vo) {
        // Only the updater fields and updateTime are set; title and other fields come from the
        // record as the caller filled them.
        vo.setUpdateUserid(UserContainer.getUserInfo().getUserId());
        vo.setUpdateUsername(UserContainer.getUserInfo().getUsername());
        vo.setUpdateTime(new Date());
    }

    @Override
    public void checkRelData(MemberInstitutionRelRecord memberRecord) {
        // The default-type check runs only when both the institution id and the requested default
        // are present.
        if (null != memberRecord.getMemberInstitutionId() && null != memberRecord.getDefaultType()) {
            Integer defaultMemberType = memberTypeRelevanceMemberInstitutionMapper.getDefaultMemberTypeId(memberRecord.getMemberInstitutionId());
            // A stored default that is null never blocks; a stored default that differs from the
            // requested one fails with 783013.
            if (Objects.nonNull(defaultMemberType) && !Objects.equals(defaultMemberType, memberRecord.getDefaultType())) {
                throw OdyExceptionFactory.businessException("783013", new Object[]{});
            }
        }

        // Any mall system codes returned are turned into names and reported with 783004, the same
        // code checkMallSysInstitutionOccupy uses.
        List<String> codeRecord = this.mallSysRelevanceMemberInstitutionMapper.selectCountByMemberInstitutionID(memberRecord);
        if (CollectionUtil.isNotEmpty(codeRecord)) {
            List<String> codeName = this.mallSysService.getMallSysNameByCode(codeRecord);
            throw OdyExceptionFactory.businessException("783004", new Object[]{codeName});
        }

        // Any member type ids returned are turned into names and reported with 783005.
        List<Long> relTypeCode = this.memberTypeRelevanceMemberInstitutionMapper.selectByMemberInstitutionID(memberRecord);
        if (CollectionUtil.isNotEmpty(relTypeCode)) {
            List<String> relTypeName = this.memberTypeService.getMemberTypeNameById(relTypeCode);
            throw OdyExceptionFactory.businessException("783005", new Object[]{relTypeName});
        }

    }

    void affirmMemberExist(Long memberId) {
        MemberInstitutionVO vo = new MemberInstitutionVO();
        vo.setId(memberId);
        // Reuses the general count query with only the id set; a count below 1 means no such
        // institution.
        if (this.institutionMapper.getCountByCondition(vo) < 1l) {
            throw OdyExceptionFactory.businessException("783006", new Object[]{});
        }
    }

    /**
     * 编辑商品系统主体<br>
     * 1.更新主体名称<br>
     * 2.删除门店主体所有关联商品系统和会员类型<br>
     * 3.验证商品系统是否被占用<br>
     * 4.新建关联关系
     */
    @Override
    public boolean updateMallSysInsititutionWithTx(MemberInstitutionFormVo institution) {
        // The ref codes here are mall system codes, so each one is both the mall system code and
        // the ref code of its link.
        List<String> mallSysCodes = institution.getRefCode();
        List<String> memberTypes= institution.getMemberType();
        Long memberInstitutionId = institution.getMemberInstitutionId();
        String title = institution.getTitle();
        Long defaultType= institution.getDefaultType();
        List<MallSysRelevanceMemberInstitutionPO> listMallSysPO = new ArrayList<>();
        for (String sysCode:mallSysCodes){
            MallSysRelevanceMemberInstitutionPO po = new MallSysRelevanceMemberInstitutionPO();
            po.setMallSysCode(sysCode);
            po.setRefCode(sysCode);
            // refType 1 marks a mall system link; checkMallSysInstitutionOccupy uses this value to
            // look up titles for its error.
            po.setRefType(1);
            po.setIsDeleted(0);
            po.setCompanyId(SystemContext.getCompanyId());
            listMallSysPO.add(po);
        }
        // The institution id comes from the form; updateMemberInstitution renames the institution,
        // drops its links and rebuilds them from this list.
        updateMemberInstitution(listMallSysPO,title,defaultType,memberInstitutionId,memberTypes);
        return true;
    }

    /**
     * 编辑渠道主体：<br>
     * 1.通过渠道代码获取商品系统<br>
     * 2.删除门店主体关联的所有商品系统和会员类型<br>
     * 3.判断渠道是否被占用<br>
     * 4.新建关联关系
     */
    @Override
    public boolean updateChannelInsititutionWithTx(MemberInstitutionFormVo institution){
        // The ref codes here are channel codes; each one is resolved to a mall system before it
        // becomes a link.
        List<String> channelCodes = institution.getRefCode();
        List<String> memberTypes = institution.getMemberType();
        Long memberInstitutionId = institution.getMemberInstitutionId();
        String title = institution.getTitle();
        Long defaultType = institution.getDefaultType();
        List<MallSysRelevanceMemberInstitutionPO> listMallSysPO = new ArrayList<>();
        for (String channelCode:channelCodes){
            // Only the first mall system found for a channel is used; a channel with no mall
            // system, or a null first entry, is skipped and gets no link or occupancy check.
            List<MallSysPO> mallSysPO = mallSysMapper.getMallSysOfChannel(channelCode);
            if (null != mallSysPO && !mallSysPO.isEmpty() && null!=mallSysPO.get(0)){
                String sysCode = mallSysPO.get(0).getSysCode();
                MallSysRelevanceMemberInstitutionPO po = new MallSysRelevanceMemberInstitutionPO();
                po.setMallSysCode(sysCode);
                po.setChannelCode(channelCode);
                po.setRefCode(channelCode);
                // refType 2 marks a channel link; the link keeps both the channel code and the
                // resolved mall system code.
                po.setRefType(2);
                po.setIsDeleted(0);
                po.setCompanyId(SystemContext.getCompanyId());
                listMallSysPO.add(po);
            }
        }
        updateMemberInstitution(listMallSysPO,title,defaultType,memberInstitutionId,memberTypes);
        return true;
    }

    /**
     * 编辑子渠道主体：<br>
     * 1.删除门店主体关联的所有商品系统和会员类型<br>
     * 2.判断子渠道代码是否被占用<br>
     * 3.新建关联关系
     */
    @Override
    public boolean updateSubChannelInsititutionWithTx(MemberInstitutionFormVo institution){
         // Sub-channel codes need no lookup; each one becomes its own ref code and union code.
         List<String> subChannelCodes = institution.getRefCode();
         List<String> memberTypes= institution.getMemberType();
         Long memberInstitutionId = institution.getMemberInstitutionId();
         String title = institution.getTitle();
         Long defaultType= institution.getDefaultType();

        List<MallSysRelevanceMemberInstitutionPO> listMallSysPO = new ArrayList<>();
        for (String sub:subChannelCodes){
            MallSysRelevanceMemberInstitutionPO po = new MallSysRelevanceMemberInstitutionPO();
            po.setRefCode(sub);
            // Setting refUnionCode makes the occupancy check add it to its filter; mallSysCode
            // stays unset for these links.
            po.setRefUnionCode(sub);
            // refType 3 matches neither name lookup in checkMallSysInstitutionOccupy, so a taken
            // sub-channel is reported with an empty name list.
            po.setRefType(3);
            po.setIsDeleted(0);
            po.setCompanyId(SystemContext.getCompanyId());
            listMallSysPO.add(po);
        }
        updateMemberInstitution(listMallSysPO,title,defaultType,memberInstitutionId,memberTypes);
        return  true;
    }

    /**
     * 按商品系统新建门店主体
     */
    @Override
    public boolean saveMallSysInsititutionWithTx(MemberInstitutionFormVo institution) {
        // Same link building as updateMallSysInsititutionWithTx, but no institution id yet;
        // saveMemberInstitution assigns it after the insert.
        List<String> mallSysCodes = institution.getRefCode();
        List<String> memberTypes= institution.getMemberType();
        String title = institution.getTitle();
        Long defaultType= institution.getDefaultType();
        List<MallSysRelevanceMemberInstitutionPO> listMallSysPO = new ArrayList<>();
        for (String sysCode:mallSysCodes){
            MallSysRelevanceMemberInstitutionPO po = new MallSysRelevanceMemberInstitutionPO();
            po.setMallSysCode(sysCode);
            po.setRefCode(sysCode);
            po.setRefType(1);
            po.setIsDeleted(0);
            po.setCompanyId(SystemContext.getCompanyId());
            listMallSysPO.add(po);
        }
        saveMemberInstitution(listMallSysPO,title,defaultType,memberTypes);

        return true;
    }

    /**
     * 添加渠道主体：<br>
     * 1.通过渠道代码获取商品系统<br>
     * 2.判断渠道是否被占用<br>
     * 3.新建门店主体和新的关联关系
     */
    @Override
    public boolean saveChannelInsititutionWithTx(MemberInstitutionFormVo institution) {
        // Same channel resolution as updateChannelInsititutionWithTx: unresolved channels are
        // dropped without error.
        List<String> channelCodes = institution.getRefCode();
        List<String> memberTypes = institution.getMemberType();
        String title = institution.getTitle();
        Long defaultType = institution.getDefaultType();

        List<MallSysRelevanceMemberInstitutionPO> listMallSysPO = new ArrayList<>();
        for (String channelCode:channelCodes){
            List<MallSysPO> mallSysPO = mallSysMapper.getMallSysOfChannel(channelCode);
            if (null != mallSysPO && !mallSysPO.isEmpty() && null!=mallSysPO.get(0)) {
                String sysCode = mallSysPO.get(0).getSysCode();
                MallSysRelevanceMemberInstitutionPO po = new MallSysRelevanceMemberInstitutionPO();
                po.setMallSysCode(sysCode);
                po.setChannelCode(channelCode);
                po.setRefCode(channelCode);
                po.setRefType(2);
                po.setIsDeleted(0);
                po.setCompanyId(SystemContext.getCompanyId());
                listMallSysPO.add(po);
            }
        }
        saveMemberInstitution(listMallSysPO,title,defaultType,memberTypes);
        return true;
    }

    /**
     * 保存子渠道：<br>
     * 1.判断子渠道是否被占用<br>
     * 2.新建门店主体和新的关联关系
     */
    @Override
    public boolean saveSubChannelInsititutionWithTx(MemberInstitutionFormVo institution) {
        // Same sub-channel link building as updateSubChannelInsititutionWithTx, ahead of the
        // insert.
        List<String> subChannelCodes = institution.getRefCode();
        List<String> memberTypes= institution.getMemberType();
        String title = institution.getTitle();
        Long defaultType= institution.getDefaultType();
        List<MallSysRelevanceMemberInstitutionPO> listMallSysPO = new ArrayList<>();
        for (String sub:subChannelCodes){
            MallSysRelevanceMemberInstitutionPO po = new MallSysRelevanceMemberInstitutionPO();
            po.setRefCode(sub);
            po.setRefUnionCode(sub);
            po.setRefType(3);
            po.setIsDeleted(0);
            po.setCompanyId(SystemContext.getCompanyId());
            listMallSysPO.add(po);
        }
        saveMemberInstitution(listMallSysPO,title,defaultType,memberTypes);
        return  true;
    }

    /**
     *  新建门店主体：<br>
     *  1.添加门店主体<br>
     *  2.给门店主体设置关联关系
     */
    public void saveMemberInstitution(List<MallSysRelevanceMemberInstitutionPO> listMallSysPO,String title,Long defaultMemberType,List<String> memberTypes){
        // Built alongside the links and member types; only memberTypeIds is later passed to the
        // member-type check.
        List<MallSysDTO> mallSysCodes = new ArrayList<>();
        List<MemberTypePO> memberTypeIds = new ArrayList<>();

        MemberInstitutionPO institutionPO = new MemberInstitutionPO();
        institutionPO.setTitle(title);
        institutionPO.setIsDeleted(0);
        // New institutions start with state 0; updateMemberInstitutionState later sets it to 1.
        institutionPO.setState((short) 0);
        institutionPO.setCreateUsername(UserContainer.getUserInfo().getUsername());
        institutionPO.setCreateUserid(UserContainer.getUserInfo().getUserId());
        institutionPO.setCreateTime(new Date());
        institutionPO.setUpdateTime(new Date());
        institutionPO.setIsDeleted(0);
        institutionPO.setCompanyId(SystemContext.getCompanyId());
        // The institution row is inserted before any occupancy or member-type check runs.
        institutionMapper.insertMerberRecord(institutionPO);
        // The id read after the insert is written into every link row below, so it must be
        // populated by the insert.
        Long institutionId = institutionPO.getId();
        // Each link gets the new id and is checked in list order; the first taken link throws
        // 783004 and stops the loop.
        listMallSysPO.forEach(p->{
            p.setMemberInstitutionId(institutionId);
            mallSysCodes.add(new MallSysDTO(){{setSysCode(p.getMallSysCode());}});
            //验证关联是否已被占用
            checkMallSysInstitutionOccupy(p);
        });
        List<MemberTypeRelevanceMemberInstitutionPO> listMemberTypePO = new ArrayList<>();
        for (String memberType:memberTypes){
            // Member types arrive as strings; a non-numeric one throws NumberFormatException and
            // an unknown id throws a RuntimeException.
            long memberTypeId = Long.parseLong(memberType);
            MemberTypePO memberTypePO = memberTypeService.getPOById(memberTypeId);
            if (null == memberTypePO){
                throw new RuntimeException("会员类型数据不存在。");
            }
            MemberTypeRelevanceMemberInstitutionPO po = new MemberTypeRelevanceMemberInstitutionPO();
            // Unlike initMerberSystemRecord, the default is matched by id here; defaultMemberType
            // must be non-null whenever member types are given. With default 5 and ids 5 and 7,
            // where type 5 has type value 3, the flags become 3 and 0.
            boolean isDefault = defaultMemberType.longValue() == memberTypeId;
            po.setMemberInstitutionId(institutionId);
            po.setMemberTypeId(memberTypePO.getId());
            po.setIsDeleted(0);
            po.setCompanyId(SystemContext.getCompanyId());
            po.setDefaultMemberType(isDefault?memberTypePO.getType():0);
            listMemberTypePO.add(po);
            // Only the id is carried over into a fresh PO, which is all the lookup below needs.
            memberTypeIds.add(new MemberTypePO(){{setId(memberTypePO.getId());}});
        }

        // The record holds only the member type ids, with no institution id and no mall system
        // codes; any ids the query returns raise 783005 with their names.
        MemberInstitutionRelRecord memberRecord = new MemberInstitutionRelRecord();
        memberRecord.setMemberType(memberTypeIds);
        List<Long> relTypeCode = this.memberTypeRelevanceMemberInstitutionMapper.selectByMemberInstitutionID(memberRecord);
        if (CollectionUtil.isNotEmpty(relTypeCode)) {
            List<String> relTypeName = this.memberTypeService.getMemberTypeNameById(relTypeCode);
            throw OdyExceptionFactory.businessException("783005", new Object[]{relTypeName});
        }
        // Each batch insert is skipped when its list is empty, so an institution can be saved with
        // no links at all.
        if (null != listMemberTypePO && !listMemberTypePO.isEmpty())
        memberTypeRelevanceMemberInstitutionMapper.initRelRecord(listMemberTypePO);
        if (null != listMallSysPO && !listMallSysPO.isEmpty())
        mallSysRelevanceMemberInstitutionMapper.initRelRecord(listMallSysPO);
    }

    /**
     * 编辑门店主体：<br>
     * 1.更新主体名称<br>
     * 2.删除原有关联关系<br>
     * 3.重建关联关系
     */
    public void updateMemberInstitution(List<MallSysRelevanceMemberInstitutionPO> listMallSysPO,
                                        String title,Long defaultMemberType,Long institutionId, List<String> memberTypes){
        // Only the title is updated; state, default type and the other fields of the institution
        // row are left as they are.
        institutionMapper.updateField(new UF().update("title",title).eq("id",institutionId));
        MallSysRelevanceMemberInstitutionPO mallSysRelevanceMemberInstitutionPO = new MallSysRelevanceMemberInstitutionPO();
        mallSysRelevanceMemberInstitutionPO.setMemberInstitutionId(institutionId);
        // All existing links of both kinds are deleted before the new ones are checked, so the
        // checks below run without this institution's previous links in place.
        mallSysRelevanceMemberInstitutionMapper.delMallSys(mallSysRelevanceMemberInstitutionPO);
        MemberTypeRelevanceMemberInstitutionPO memberTypeRelevanceMemberInstitutionPO = new MemberTypeRelevanceMemberInstitutionPO();
        memberTypeRelevanceMemberInstitutionPO.setMemberInstitutionId(institutionId);
        memberTypeRelevanceMemberInstitutionMapper.delMemberType(memberTypeRelevanceMemberInstitutionPO);

        List<MallSysDTO> mallSysCodes = new ArrayList<>();
        List<MemberTypePO> memberTypeIds = new ArrayList<>();
        // Same per-link id assignment and occupancy check as in saveMemberInstitution; the first
        // taken link throws 783004.
        listMallSysPO.forEach(p->{
            p.setMemberInstitutionId(institutionId);
            mallSysCodes.add(new MallSysDTO(){{setSysCode(p.getMallSysCode());}});
            //验证关联是否已被占用
            checkMallSysInstitutionOccupy(p);
        });
        List<MemberTypeRelevanceMemberInstitutionPO> listMemberTypePO = new ArrayList<>();
        // Same parsing and default-flag rules as in saveMemberInstitution: the default is matched
        // by id, and the flag stores the type value.
        for (String memberType:memberTypes){
            long memberTypeId = Long.parseLong(memberType);
            MemberTypePO memberTypePO = memberTypeService.getPOById(memberTypeId);
            if (null == memberTypePO){
                throw new RuntimeException("会员类型数据不存在。");
            }
            MemberTypeRelevanceMemberInstitutionPO po = new MemberTypeRelevanceMemberInstitutionPO();
            boolean isDefault = defaultMemberType.longValue() == memberTypeId;
            po.setMemberInstitutionId(institutionId);
            po.setMemberTypeId(memberTypePO.getId());
            po.setIsDeleted(0);
            po.setCompanyId(SystemContext.getCompanyId());
            po.setDefaultMemberType(isDefault?memberTypePO.getType():0);
            listMemberTypePO.add(po);
            memberTypeIds.add(new MemberTypePO(){{setId(memberTypePO.getId());}});
        }

        // Unlike the save path, the record here carries the mall system codes as well as the
        // member type ids.
        MemberInstitutionRelRecord memberRecord = new MemberInstitutionRelRecord();
        memberRecord.setMallSysCode(mallSysCodes);
        memberRecord.setMemberType(memberTypeIds);
        List<Long> relTypeCode = this.memberTypeRelevanceMemberInstitutionMapper.selectByMemberInstitutionID(memberRecord);
        if (CollectionUtil.isNotEmpty(relTypeCode)) {
            List<String> relTypeName = this.memberTypeService.getMemberTypeNameById(relTypeCode);
            throw OdyExceptionFactory.businessException("783005", new Object[]{relTypeName});
        }
        // Empty lists skip their insert, so an update with no codes or types leaves the
        // institution with no links.
        if (null != listMemberTypePO && !listMemberTypePO.isEmpty())
            memberTypeRelevanceMemberInstitutionMapper.initRelRecord(listMemberTypePO);
        if (null != listMallSysPO && !listMallSysPO.isEmpty())
            mallSysRelevanceMemberInstitutionMapper.initRelRecord(listMallSysPO);
    }

    /**
     * 检验关联（商品系统、渠道或子渠道）是否已经被门店主体占用
     */
    @Override
    public void checkMallSysInstitutionOccupy(MallSysRelevanceMemberInstitutionPO po) {
        Integer refType = po.getRefType();
        String refCode = po.getRefCode();
        String unionCode = po.getRefUnionCode();
        // Occupancy is matched on refType and refCode, plus refUnionCode only when it is
        // non-blank, so mall system and channel links match on type and code alone.
        QueryParam param = new Q().eq("refType",refType).eq("refCode",refCode);
        if (null != unionCode && !unionCode.trim().isEmpty()){
            param.eq("refUnionCode",unionCode);
        }
        List<MallSysRelevanceMemberInstitutionPO> list = mallSysRelevanceMemberInstitutionMapper.list(param);
        // Any match at all counts as taken; the method builds names only to go into the 783004
        // error.
        if (null != list && !list.isEmpty()){
            List<String> names = new ArrayList<>();
            if (1 == refType.intValue()){
                // For a mall system, every mall system with that code contributes its title.
                List<MallSysPO> pos = mallSysMapper.list(new Q().eq("sysCode",refCode));
                names = pos.stream().map(MallSysPO::getTitle).collect(Collectors.toList());
            }else if (2 == refType.intValue()){
                // For a channel, the name is added only when one is found, so the error may carry
                // an empty list.
                String channelName = channelMapper.getChannelName(refCode);
                if (null != channelName){
                    names.add(channelName);
                }
            }
            throw OdyExceptionFactory.businessException("783004", new Object[]{names});
        }

    }

    @Override
    public void updateMemberInstitutionState(Long id) {
        // Sets state to 1; new institutions are created with state 0.
        institutionMapper.updateField(new UF().update("state",1).eq("id",id));
    }

    @Override
    public void deleteMemberInstitutionState(Long id) {
        // The institution row is only flagged with isDeleted 1, while its links are removed
        // through the same mapper calls institutionRemove uses.
        institutionMapper.updateField(new UF().update("isDeleted",1).eq("id",id));
        MallSysRelevanceMemberInstitutionPO mallSysRelevanceMemberInstitutionPO = new MallSysRelevanceMemberInstitutionPO();
        mallSysRelevanceMemberInstitutionPO.setMemberInstitutionId(id);
        mallSysRelevanceMemberInstitutionMapper.delMallSys(mallSysRelevanceMemberInstitutionPO);
        MemberTypeRelevanceMemberInstitutionPO memberTypeRelevanceMemberInstitutionPO = new MemberTypeRelevanceMemberInstitutionPO();
        memberTypeRelevanceMemberInstitutionPO.setMemberInstitutionId(id);
        memberTypeRelevanceMemberInstitutionMapper.delMemberType(memberTypeRelevanceMemberInstitutionPO);
    }

    @Override
    public MemberInstitutionPO getMemberInstitutionById(Long id) {
        // Looks up by id through the generic query and returns whatever the mapper's get yields.
        return institutionMapper.get(new Q().eq("id",id));
    }

    @Override
    public List<MallSysRelevanceMemberInstitutionPO> getRelevanceByInstitutionId(Long institutionId) {
        List<MallSysRelevanceMemberInstitutionPO> list = null;
        // A null id returns null rather than an empty list, so callers must check for null.
        if (null == institutionId){
            return list;
        }
        // Returns every link row stored under the institution, whatever its refType.
        list = mallSysRelevanceMemberInstitutionMapper.list(new Q().eq("memberInstitutionId",institutionId));
        return list;
    }

    @Override
    public List<MemberTypeRelevanceMemberInstitutionPO> getMemberTypeRelevanceByInstitutionId(Long institutionId) {
        List<MemberTypeRelevanceMemberInstitutionPO> list = null;
        // A null id returns null, the same as getRelevanceByInstitutionId.
        if (null == institutionId){
            return list;
        }
        list = memberTypeRelevanceMemberInstitutionMapper.list(new Q().eq("memberInstitutionId",institutionId));
        return list;
    }

    @Override
    public void updateVisitorScope(Long memberInstitutionId, Integer applyVisitor) {
        // Writes the given applyVisitor value as passed, including null, to the institution with
        // that id.
        institutionMapper.updateField(new UF().update("applyVisitor", applyVisitor).eq("id", memberInstitutionId));
    }
}
