package com.calvatro.crm.business.service.account;

import com.calvatro.crm.model.account.dto.RuleLogExportDTO;
import com.calvatro.page.PageResult;

/**
 * The operation log of the basic point and growth rules.
 */
public interface RuleLogService {

    /**
     * The operation log entries of the basic rules for export: everything on page 1, nothing on
     * other pages.
     */
    PageResult<RuleLogExportDTO> ruleLogExport(RuleLogExportDTO dto);
}
