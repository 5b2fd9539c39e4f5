package com.calvatro.project.support.data.task;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.session.SessionHelper;

import java.util.Date;
import java.util.Objects;

/**
 * Stand-in for the data framework's task manager: task records of this program's pool, created
 * for the company and operator of the current request and read within that company.
 */
public class DataTaskManager {

    private static final int MAX_MESSAGE = 1000;

    private final IDataTaskRead dataTaskRead;
    private final IDataTaskWrite dataTaskWrite;
    private final String pool;

    public DataTaskManager(IDataTaskRead dataTaskRead, IDataTaskWrite dataTaskWrite, ConfigManager configManager) {
        this.dataTaskRead = dataTaskRead;
        this.dataTaskWrite = dataTaskWrite;
        this.pool = configManager.getPool();
    }

    /** Records a new task in progress. */
    public DataTask createTask(int taskType, String bizType, String fileName) {
        DataTask task = new DataTask();
        task.setPool(pool);
        task.setCompanyId(SystemContext.getCompanyId());
        task.setTaskType(taskType);
        task.setBizType(bizType);
        task.setFileName(fileName);
        task.setStatus(DataTask.STATUS_PROCESSING);
        task.setTotalCount(0);
        task.setSuccessCount(0);
        task.setFailedCount(0);
        task.setCreateUserid(SessionHelper.getUserId());
        task.setCreateUsername(SessionHelper.getUsername());
        task.setCreateTime(new Date());
        task.setId(dataTaskWrite.add(task));
        return task;
    }

    /** Writes the task's progress (the message is cut to 1000 characters). */
    public void update(DataTask task) {
        if (task.getMessage() != null && task.getMessage().length() > MAX_MESSAGE) {
            task.setMessage(task.getMessage().substring(0, MAX_MESSAGE));
        }
        task.setUpdateTime(new Date());
        dataTaskWrite.update(task);
    }

    /** The task, if it is of this pool and the current company. */
    public DataTask get(Long id) {
        DataTask task = id == null ? null : dataTaskRead.get(id);
        if (task == null || !pool.equals(task.getPool()) || !Objects.equals(task.getCompanyId(), SystemContext.getCompanyId())) {
            return null;
        }
        return task;
    }

    /** A page (from 1) of the current company's tasks, newest first; null filters match all. */
    public PageVO<DataTask> listPage(Integer taskType, String bizType, int page, int limit) {
        DataTask probe = new DataTask();
        probe.setPool(pool);
        probe.setCompanyId(SystemContext.getCompanyId());
        probe.setTaskType(taskType);
        probe.setBizType(bizType);
        return dataTaskRead.listPage(probe, Math.max(page, 1), Math.max(1, Math.min(limit, 500)));
    }
}
