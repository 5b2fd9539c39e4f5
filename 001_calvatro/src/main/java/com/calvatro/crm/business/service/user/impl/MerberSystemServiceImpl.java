/*
 * Validates member-system rule DTOs, stamps them with audit fields from the current user and
 * company, and copies them into a PO for insert and edit. List queries instead rewrite title and
 * channel code into wildcard patterns. Validation runs before any stamping, so a rejected DTO is
 * left unchanged, and every helper modifies the caller's DTO in place.
 */
package com.calvatro.crm.business.service.user.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.service.user.MerberSystemService;
import com.calvatro.crm.model.user.dto.MerberSystemDTO;
import com.calvatro.crm.model.user.po.MerberSystemPO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.user.client.api.UserContainer;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class MerberSystemServiceImpl implements MerberSystemService {


    @Override
    public Long insertMerberRecord(MerberSystemDTO merberSystemDTO) {
        //校验数据
        checkoutInsertData(merberSystemDTO);
        //初始化不填写的数据
        fillCreateUserData(merberSystemDTO);
        //包装PO类
        MerberSystemPO merberSystemPO = new MerberSystemPO();
        BeanUtils.copyProperties(merberSystemDTO,merberSystemPO);
        return null;
    }

    @Override
    public List<MerberSystemPO> queryMerberList(MerberSystemDTO merberSystemDTO) {
        //封装查询条件
        queryCondition(merberSystemDTO);
        return null;
    }

    /**
     * Runs the same validation as insert, so an edit must also supply title, member type, level
     * and channel code; only the updater fields are stamped, and creator fields stay as the DTO
     * carries them.
     */
    @Override
    public Long reeditMerberSystemRecordById(MerberSystemDTO merberSystemDTO) {
        //校验数据
        checkoutInsertData(merberSystemDTO);
        //初始化不填写的数据
        fillUpdateUserData(merberSystemDTO);
        //包装PO类
        MerberSystemPO merberSystemPO = new MerberSystemPO();
        BeanUtils.copyProperties(merberSystemDTO,merberSystemPO);
        return null;
    }

    void checkoutInsertData(MerberSystemDTO merberSystemDTO){
        // The emptiness check comes first, so the title is known to be non-null when its length is
        // measured; a 21-character title passes here but fails the next check.
        if(StringUtils.isEmpty(merberSystemDTO.getTitle()) || StringUtils.isEmpty(merberSystemDTO.getMemberType())|| StringUtils.isEmpty(merberSystemDTO.getMemberLevel()) || StringUtils.isEmpty(merberSystemDTO.getChannelCode())){
            throw OdyExceptionFactory.businessException("105126");
        }
        if(merberSystemDTO.getTitle().length()>20){
            throw OdyExceptionFactory.businessException("781000");
        }
    }

    void fillCreateUserData(MerberSystemDTO merberSystemDTO){
        merberSystemDTO.setCreateUsername(UserContainer.getUserInfo().getUsername());
        merberSystemDTO.setCreateUserid(UserContainer.getUserInfo().getUserId());
        merberSystemDTO.setCompanyId(SystemContext.getCompanyId());
        merberSystemDTO.setUpdateTimeDb(new Date());
        merberSystemDTO.setIsDeleted(0);
        // Reuses the update stamping, so a new record starts with its updater equal to its
        // creator.
        fillUpdateUserData(merberSystemDTO);
    }

    void fillUpdateUserData(MerberSystemDTO merberSystemDTO){
        merberSystemDTO.setUpdateUserid(UserContainer.getUserInfo().getUserId());
        merberSystemDTO.setUpdateUsername(UserContainer.getUserInfo().getUsername());
    }

    /**
     * A title of "gold" becomes "%gold%"; passing the same DTO through again would wrap it twice,
     * giving "%%gold%%".
     */
    void queryCondition(MerberSystemDTO merberSystemDTO){
        if(merberSystemDTO.getTitle()!=null){
            merberSystemDTO.setTitle("%"+merberSystemDTO.getTitle()+"%");
        }
        if(merberSystemDTO.getChannelCode()!=null){
            merberSystemDTO.setChannelCode("%"+merberSystemDTO.getChannelCode()+"%");
        }
    }
}
