/*
 * Defines the service for WeChat group records, with base CRUD keyed by Long ids. It adds listing
 * by a String wechatId, adding one group and updating group info for a list of Long codes. Groups
 * for an account id can be synced through an async method or a direct one that throws checked
 * exceptions.
 */
package com.calvatro.crm.business.service.guide;

import com.calvatro.crm.model.guide.dto.WechatChatroomDTO;
import com.calvatro.crm.model.guide.po.WechatGroupPO;
import com.calvatro.crm.model.guide.vo.WechatGroupVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

/**
 * <p>
 * 微信群基本信息表 服务类
 * </p>
 */
public interface WechatGroupManage extends IBaseService<Long, WechatGroupPO, IEntity, WechatGroupVO, PageQueryArgs, QueryArgs> {

    List<WechatGroupVO> listByWechatId(String wechatId);

    void addWechatGroupWithTx(WechatGroupVO wechatGroup) throws Exception;

    /**
     * @param code 微信id
     */
    void updateNewGroupInfo(List<Long> code) throws Exception;

    /**
     * 异步同步微信群
     */
    void asyncWechatGroupWithTx(Long wechatAccountId);

    /**
     * 同步微信群
     */
    void processWechatGroupByWechatAccountIdWithTx(Long wechatAccountId) throws Exception;

    /**
     * Takes already-fetched chatroom DTOs plus two caller-chosen flags and declares no checked
     * exception.
     */
    void processWechatGroupWithTx(List<WechatChatroomDTO> result, boolean newMember, boolean withChatroomMember);
}
