/*
 * Serves the group-member reads and batch writes that WechatGroupManageImpl relies on. It adds no
 * logic of its own: the base service does the work through the mapper returned by getMapper.
 */
package com.calvatro.crm.business.service.guide.impl;

import com.calvatro.crm.business.mapper.guide.WechatGroupMemberMapper;
import com.calvatro.crm.business.service.guide.WechatGroupMemberManage;
import com.calvatro.crm.model.guide.po.WechatGroupMemberPO;
import com.calvatro.crm.model.guide.vo.WechatGroupMemberVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WechatGroupMemberManageImpl extends OdyEntityService<WechatGroupMemberPO, WechatGroupMemberVO, PageQueryArgs, QueryArgs, WechatGroupMemberMapper> implements
        WechatGroupMemberManage {
    @Resource
    private WechatGroupMemberMapper mapper;

    /**
     * The base service obtains its mapper only through this method, so returning the injected
     * field wires its inherited queries to WechatGroupMemberMapper.
     */
    @Override
    protected WechatGroupMemberMapper getMapper() {
        return mapper;
    }

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

}
