package com.calvatro.project.support.data.task;

import com.calvatro.db.query.PageVO;

/**
 * Stand-in for the data framework's reads of task records.
 */
public interface IDataTaskRead {

    DataTask get(Long id);

    /**
     * A page (from 1) of the tasks, newest first, that match the probe's pool and its non-null
     * companyId, taskType and bizType.
     */
    PageVO<DataTask> listPage(DataTask probe, int page, int limit);
}
