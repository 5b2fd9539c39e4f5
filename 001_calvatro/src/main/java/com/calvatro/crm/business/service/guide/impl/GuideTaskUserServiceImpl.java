/*
 * Assigns one task to many users. The shared name, type, target count and content from the add DTO
 * are copied onto each user entry, and each finish count starts at zero. All entries are then
 * inserted with one batch call.
 */
package com.calvatro.crm.business.service.guide.impl;

import com.calvatro.crm.business.mapper.guide.GuideTaskUserMapper;
import com.calvatro.crm.business.service.guide.GuideTaskUserService;
import com.calvatro.crm.model.guide.dto.GuideTaskUserAddDTO;
import com.calvatro.crm.model.guide.dto.GuideTaskUserDTO;
import com.calvatro.crm.model.guide.po.GuideTaskUserPO;
import com.calvatro.crm.model.guide.vo.GuideTaskUserVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class GuideTaskUserServiceImpl extends OdyEntityService<GuideTaskUserPO, GuideTaskUserVO, PageQueryArgs, QueryArgs, GuideTaskUserMapper> implements GuideTaskUserService {

    @Resource
    private GuideTaskUserMapper mapper;

    @Override
    protected GuideTaskUserMapper getMapper() {
        return mapper;
    }


    /**
     * Each entry in the DTO's user list becomes one row. The shared fields set in the loop
     * overwrite whatever values the entries already carried.
     */
    @Override
    public void addWithTx(GuideTaskUserAddDTO dto) throws Exception {
        List<GuideTaskUserDTO> userList = dto.getUserList();
        for (GuideTaskUserDTO taskUserDTO: userList) {
            taskUserDTO.setName(dto.getName());
            taskUserDTO.setType(dto.getType());
            taskUserDTO.setTargetNumber(dto.getTargetNumber());
            // Progress starts at zero against the shared target. For example, a target of 10 gives
            // every user the pair 0/10.
            taskUserDTO.setFinishNumber(BigDecimal.ZERO);
            taskUserDTO.setContent(dto.getContent());
        }
        // The insert runs only after every entry has been filled, as one batch.
        batchAddWithTx(userList);
    }

    
}
