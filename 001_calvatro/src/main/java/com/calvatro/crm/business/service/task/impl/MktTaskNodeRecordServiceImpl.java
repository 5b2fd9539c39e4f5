/*
 * Serves paged execution records of one marketing-task node, read through a mongor Database and
 * enriched with user nicknames and mobiles. listForPage resolves the node id from the task id and
 * page node id, then takes the run id of the node's newest run track. It counts and pages the
 * records for that run and node. User details come from one batch UserFacade call made by
 * getUserInfoForUserId. listForPageExport adapts the export paging fields and returns only the
 * record list.
 */
package com.calvatro.crm.business.service.task.impl;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.google.common.base.Functions;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.service.task.MktTaskNodeRecordService;
import com.calvatro.crm.business.service.task.MktTaskNodeService;
import com.calvatro.crm.business.service.task.MktTaskRunTrackService;
import com.calvatro.crm.model.account.dto.UserInfoResponseDTO;
import com.calvatro.crm.model.account.dto.UserInfoSearchDTO;
import com.calvatro.crm.model.task.po.MktTaskNodePO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordQueryMPO;
import com.calvatro.crm.model.task.po.MktTaskRunTrackPO;
import com.calvatro.crm.model.task.vo.MktTaskNodeVO;
import com.calvatro.crm.model.task.vo.MktTaskRunTrackVO;
import com.calvatro.crm.model.task.vo.TaskNodePageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import mongor.Database;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MktTaskNodeRecordServiceImpl implements MktTaskNodeRecordService {

    @Autowired
    private MktTaskNodeService mktTaskNodeService;

    @Autowired
    private UserFacade userFacade;

    @Autowired
    private MktTaskRunTrackService mktTaskRunTrackService;

    @Autowired
    private Database<MktTaskNodeRecordMPO, MktTaskNodeRecordQueryMPO> modelDatabase;

    private final Logger logger = LoggerFactory.getLogger(MktTaskNodeRecordServiceImpl.class);

    @Override
    public TaskNodePageVO listForPage(MktTaskNodeRecordQueryMPO param) {
        // Default response with total 0 and no data, returned unchanged when the node has no run
        // track.
        TaskNodePageVO result = new TaskNodePageVO();
        result.setTotal(0L);

        //获取任务节点主键id
        MktTaskNodeVO mktTaskNodeVO = mktTaskNodeService.get(new Q<MktTaskNodePO>("id").eq("taskId", param.getTaskId()).eq("pageNodeId", param.getPageNodeId()));
        if(mktTaskNodeVO==null){
            // An unknown taskId and pageNodeId pair is a business error with code 120009.
            throw OdyExceptionFactory.businessException("120009");
        }
        Long nodeId = mktTaskNodeVO.getId();

        // PageHelper limits the next list query to a single row without a count query, so only the
        // newest track by createTime is fetched.
        PageHelper.startPage(0,1,false);
        //获取最新一个运行记录
        List<MktTaskRunTrackVO> trackList = mktTaskRunTrackService.list(new Q<MktTaskRunTrackPO>("id","runId").eq("nodeId",nodeId).desc("createTime"));
        if(CollectionUtils.isEmpty(trackList)){
            return result;
        }
        MktTaskRunTrackVO mktTaskRunTrackVO = trackList.get(0);
        // The caller's query object is changed in place: runId and nodeId are added so the record
        // query covers only the latest run of this node.
        param.setRunId(mktTaskRunTrackVO.getRunId());
        param.setNodeId(nodeId);

        //根据运行任务id，任务节点id，获取该任务节点下所有执行数据
        logger.info("查询mongo执行节点记录入参："+ JSON.toJSONString(param));
        // Total and page are two separate queries with the same filter; pageNo and pageSize come
        // from the param.
        long queryCount = modelDatabase.queryCount(param);
        List<MktTaskNodeRecordMPO> records = modelDatabase.queryPage(param, param.getPageNo(), param.getPageSize());
        List<UserInfoResponseDTO> userInfoList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(records)){
            List<Long> userIds = records.stream().map(MktTaskNodeRecordMPO::getUserId).collect(Collectors.toList());
            // All user ids on the page are looked up in one call.
            userInfoList = getUserInfoForUserId(userIds);
            Map<Long, UserInfoResponseDTO> userInfoMap = new HashMap<>();
            //构建用户id与用户信息的映射
            if(CollectionUtils.isNotEmpty(userInfoList)){
                // When a user id appears twice, the later entry (v2) is kept.
                userInfoMap = userInfoList.stream().collect(
                        Collectors.toMap(UserInfoResponseDTO::getId,Functions.identity(),(v1,v2)->v2));
            }

            //将用户信息与执行数据对应
            for (MktTaskNodeRecordMPO item : records) {
                UserInfoResponseDTO userInfoResponseDTO = userInfoMap.get(item.getUserId());
                // Users the facade did not return get empty strings, not null, for nickname and
                // mobile.
                item.setNickname(userInfoResponseDTO==null?"":userInfoResponseDTO.getNickname());
                item.setMobile(userInfoResponseDTO==null?"":userInfoResponseDTO.getMobile());
            }
        }

        result.setData(records);
        result.setTotal(queryCount);

        return result;
    }

    private List<UserInfoResponseDTO> getUserInfoForUserId(List<Long> userIds){
        UserInfoSearchDTO userInfoSearchDTO = new UserInfoSearchDTO();
        // Page 1 with 99999 items per page returns up to 99999 users in one request. User type "2"
        // and the company from SystemContext are fixed filters.
        userInfoSearchDTO.setCurrentPage(1);
        userInfoSearchDTO.setItemsPerPage(99999);
        userInfoSearchDTO.setUserIdList(userIds);
        userInfoSearchDTO.setUserType("2");
        userInfoSearchDTO.setCompanyId(SystemContext.getCompanyId());
        return userFacade.getUserOnlyByConditionsWithPage(userInfoSearchDTO);
    }

    @Override
    public PageResult<MktTaskNodeRecordMPO> listForPageExport(MktTaskNodeRecordQueryMPO param) {
        // Export requests carry currentPage and itemsPerPage; these are copied into the pageNo and
        // pageSize fields that listForPage reads, and the company id is set from SystemContext.
        param.setPageNo(param.getCurrentPage());
        param.setPageSize(param.getItemsPerPage());
        param.setCompanyId(SystemContext.getCompanyId());
        TaskNodePageVO listForPage = this.listForPage(param);
        PageResult<MktTaskNodeRecordMPO> pageResult = new PageResult<>();
        // Only the record list is passed on, and the total count from listForPage is not copied
        // into the PageResult. The list is null when the node has no run track.
        pageResult.setListObj(listForPage.getData());
        return pageResult;
    }
}
