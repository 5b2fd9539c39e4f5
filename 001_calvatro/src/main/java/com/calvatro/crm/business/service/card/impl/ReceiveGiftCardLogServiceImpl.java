/*
 * Provides the received-gift-card log service by binding the generic entity service base to the
 * log mapper; all of its behaviour comes from that base, which reaches storage through getMapper.
 */
package com.calvatro.crm.business.service.card.impl;

import com.calvatro.crm.business.mapper.card.ReceiveGiftCardLogMapper;
import com.calvatro.crm.business.service.card.ReceiveGiftCardLogService;
import com.calvatro.crm.model.card.po.ReceiveGiftCardLogPO;
import com.calvatro.crm.model.card.vo.ReceiveGiftCardLogVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ReceiveGiftCardLogServiceImpl extends OdyEntityService<ReceiveGiftCardLogPO, ReceiveGiftCardLogVO, PageQueryArgs, QueryArgs, ReceiveGiftCardLogMapper> implements ReceiveGiftCardLogService {

    /**
     * Injected by the container and handed to the base class through getMapper.
     */
    @Resource
    private ReceiveGiftCardLogMapper mapper;

    @Override
    protected ReceiveGiftCardLogMapper getMapper() {
        return this.mapper;
    }



}
