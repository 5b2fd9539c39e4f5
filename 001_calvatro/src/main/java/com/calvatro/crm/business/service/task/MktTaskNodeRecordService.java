/*
 * Declares node-record statistics queries that share one `MktTaskNodeRecordQueryMPO` argument. One
 * returns a `TaskNodePageVO` for display; the other returns a `PageResult` of raw records for
 * export.
 */
package com.calvatro.crm.business.service.task;

import com.calvatro.crm.model.task.po.MktTaskNodeRecordMPO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordQueryMPO;
import com.calvatro.crm.model.task.vo.TaskNodePageVO;
import com.calvatro.page.PageResult;

public interface MktTaskNodeRecordService {

	/**
	 * 服务统计查询
	 * 
	 * @param mktTaskNodeRecordQueryMPO
	 * @return
	 */
	TaskNodePageVO listForPage(MktTaskNodeRecordQueryMPO mktTaskNodeRecordQueryMPO);
	
	/**
	 * 导出
	 * @param mktTaskNodeRecordQueryMPO
	 * @return
	 */
	PageResult<MktTaskNodeRecordMPO> listForPageExport(MktTaskNodeRecordQueryMPO mktTaskNodeRecordQueryMPO);
	
}
