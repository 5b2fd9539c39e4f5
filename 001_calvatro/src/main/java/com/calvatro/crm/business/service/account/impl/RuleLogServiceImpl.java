/*
 * Exports the change log of point rules for the rule log screen. It collects the ids of rules with
 * type 2, subType 0 and entityType 1 or 2, and turns each into a "Rule:" relation id. It queries
 * the action logs for those ids with the caller's paging, filters and optional creation-time
 * bounds. Each log entry is then mapped to an export row with user, rule name, note and time.
 */
package com.calvatro.crm.business.service.account.impl;

import com.calvatro.crm.business.mapper.account.RuleMapper;
import com.calvatro.crm.business.service.account.RuleLogService;
import com.calvatro.crm.business.service.common.ActionLogService;
import com.calvatro.crm.model.account.dto.RuleLogExportDTO;
import com.calvatro.crm.model.common.dto.LogDTO;
import com.calvatro.crm.model.common.vo.LogVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;

import java.util.List;

import javax.annotation.Resource;

import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;

@Service
public class RuleLogServiceImpl implements RuleLogService {
    @Resource
    private ActionLogService actionLogService;
    @Resource
    private RuleMapper ruleMapper;

    @Override
    public PageResult<RuleLogExportDTO> ruleLogExport(RuleLogExportDTO dto) {
        PageResult<RuleLogExportDTO> pageResult = new PageResult();
        // Any page other than 1 returns an empty list with total 0, so an export yields at most
        // one page of itemsPerPage rows.
        if (dto.getCurrentPage() != 1) {
            pageResult.setListObj(Lists.emptyList());
            pageResult.setTotal(0);
            return pageResult;
        }
        // The query selects only the id column, so listForLong returns the rule ids as Longs.
        List<Long> ruleIds = this.ruleMapper.listForLong(new Q(new String[]{"id"}).eq("type", 2).eq("subType", 0).in("entityType", Lists.newArrayList(new Integer[]{2, 1})));
        List<String> refIds = Lists.newArrayList();
        ruleIds.forEach((ruleId) -> {
            // Relation ids take the form "Rule:" plus the id, so rule 15 becomes "Rule:15".
            refIds.add("Rule:" + ruleId);
        });
        List<RuleLogExportDTO> list = Lists.newArrayList();
        LogDTO logQuery = new LogDTO();
        logQuery.setPage(dto.getCurrentPage());
        logQuery.setLimit(dto.getItemsPerPage());
        // The log context must be requested here, because the rule name below is read from it.
        logQuery.setNeedContext(true);
        logQuery.setRelationIds(refIds);
        logQuery.setFilters(dto.getFilters());
        if (null != dto.getStartCreateTime()) {
            logQuery.setStartCreateTime(dto.getStartCreateTime());
        }

        if (null != dto.getEndCreateTime()) {
            logQuery.setEndCreateTime(dto.getEndCreateTime());
        }
        com.calvatro.project.model.vo.PageResult<LogVO> poList = this.actionLogService.listOperActionPage(logQuery);
        for (LogVO item : poList.getData()) {
            RuleLogExportDTO log = new RuleLogExportDTO();
            log.setUserId(item.getUserId());
            log.setUserName(item.getUserName());
            // The rule name is read from the "name" entry of each log's context map.
            log.setName((String) item.getContext().get("name"));
            log.setContent(item.getNote());
            log.setCreateTimeStr(item.getTimeStr());
            list.add(log);
        }
        pageResult.setListObj(list);
        Long total = poList.getTotal();
        // The long total is narrowed to int for PageResult.
        pageResult.setTotal(total.intValue());
        return pageResult;
    }
}
