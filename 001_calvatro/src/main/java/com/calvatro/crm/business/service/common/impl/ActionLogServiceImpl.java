/*
 * Translates a log query request into the logging plugin's query object and runs a paged
 * operation-log query through the plugin facade. It maps each returned entry into a LogVO with a
 * formatted time, the creating user, optional context and joined notes. The total count is carried
 * over from the plugin result as it is.
 */
package com.calvatro.crm.business.service.common.impl;

import com.calvatro.crm.business.service.common.ActionLogService;
import com.calvatro.crm.model.common.dto.LogDTO;
import com.calvatro.crm.model.common.vo.LogVO;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.util.date.DateFormat;

import golog.plugin.LogQueryFacade;
import golog.plugin.model.LogQueryDTO;
import golog.plugin.model.LogResponseDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ActionLogServiceImpl implements ActionLogService {

    /**
     * The facade is given PageResult's constructor and its total and data setters, so query
     * results come back as PageResult objects.
     */
    private final LogQueryFacade<PageResult<LogResponseDTO>> facade = new LogQueryFacade<>(PageResult::new,
            PageResult::setTotal, ListResult::setData);

    @Override
    public PageResult<LogVO> listOperActionPage(LogDTO args) {
        LogQueryDTO queryDto = new LogQueryDTO();
        queryDto.setPageNo(args.getPage());
        queryDto.setPageSize(args.getLimit());
        queryDto.setContext(args.getFilters());
        queryDto.setRelationIds(args.getRelationIds());
        // Model, model id and the date bounds are set only when they are present, so blank or null
        // values leave those query fields at their defaults.
        if (StringUtils.isNotBlank(args.getModel())) {
            queryDto.setModel(args.getModel());
        }
        if (StringUtils.isNotBlank(args.getModelId())) {
            queryDto.setRefid(args.getModelId());
        }
        if (null != args.getStartCreateTime()) {
            queryDto.setStartDate(args.getStartCreateTime());
        }
        if (null != args.getEndCreateTime()) {
            queryDto.setEndDate(args.getEndCreateTime());
        }

        // 返回值
        PageResult<LogResponseDTO> ret = facade.queryOperationByPage(queryDto);
        List<LogResponseDTO> respList = ret.getData();
        List<LogVO> logList = new ArrayList<>();

        // 格式转换
        PageResult<LogVO> result = new PageResult<>(logList).withTotal(ret.getTotal());
        respList.forEach(item -> {
            LogVO log = new LogVO();
            Map<String, Object> context = item.getContext();
            if (null != item.getCreateTimestamp()) {
                log.setTimeStr(DateFormat.DATE_DASH_TIME_COLON.format(item.getCreateTimestamp()));
            }
            // User name falls back to an empty string and user id to null when the context lacks
            // them; a value present with another type fails the cast.
            log.setUserName(null != context.get("createUsername") ? (String) context.get("createUsername") : "");
            log.setUserId(null != context.get("createUserid") ? (Long) context.get("createUserid") : null);
            if (args.getNeedContext()) {
                log.setContext(context);
            }
            List<String> notes = item.getNotes();
            if (null != notes && !notes.isEmpty()) {
                // Several notes are joined with commas, e.g. ["a", "b"] becomes "a,b"; null or
                // empty notes leave the note unset.
                log.setNote(notes.stream().collect(Collectors.joining(",")));
            }
            logList.add(log);
        });
        return result;
    }
}
