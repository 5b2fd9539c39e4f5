/*
 * Declares one query that returns a page of operation log entries for the given filters.
 */
package com.calvatro.crm.business.service.common;

import com.calvatro.crm.model.common.dto.LogDTO;
import com.calvatro.crm.model.common.vo.LogVO;
import com.calvatro.project.model.vo.PageResult;

public interface ActionLogService {

    PageResult<LogVO> listOperActionPage(LogDTO args);

}
