package com.calvatro.sc.export.dao;

import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.sc.export.model.AsyncTaskPO;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/**
 * Stand-in for the async export service's task store: table async_task of the misc database
 * (created if missing).
 */
public class AsyncTaskDao {

    private static final BeanPropertyRowMapper<AsyncTaskPO> MAPPER = new BeanPropertyRowMapper<>(AsyncTaskPO.class);

    private final JdbcDao jdbcDao;

    public AsyncTaskDao(JdbcDao jdbcDao) {
        this.jdbcDao = jdbcDao;
        jdbcDao.getJdbcTemplate().getJdbcOperations().execute("CREATE TABLE IF NOT EXISTS async_task ("
                + "id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, "
                + "company_id BIGINT NULL, "
                + "task_type VARCHAR(64) NOT NULL, "
                + "async_status TINYINT NOT NULL, "
                + "records INT NULL, "
                + "param TEXT NULL, "
                + "down_path VARCHAR(500) NULL, "
                + "message VARCHAR(1000) NULL, "
                + "create_userid BIGINT NULL, "
                + "create_time DATETIME NOT NULL, "
                + "create_file_time DATETIME NULL, "
                + "KEY idx_async_task_user (create_userid, task_type, id)"
                + ") ENGINE=InnoDB DEFAULT CHARSET=utf8mb4");
    }

    /** Inserts the task and returns its new id. */
    public Long add(AsyncTaskPO task) {
        KeyHolder keys = new GeneratedKeyHolder();
        jdbcDao.getJdbcTemplate().update("INSERT INTO async_task (company_id, task_type, async_status, records, param, down_path, "
                + "message, create_userid, create_time, create_file_time) VALUES (:companyId, :taskType, :asyncStatus, :records, "
                + ":param, :downPath, :message, :createUserid, :createTime, :createFileTime)",
                new BeanPropertySqlParameterSource(task), keys);
        return keys.getKey().longValue();
    }

    /** Writes the task's status, row count, file, message and file time. */
    public void update(AsyncTaskPO task) {
        jdbcDao.getJdbcTemplate().update("UPDATE async_task SET async_status = :asyncStatus, records = :records, "
                + "down_path = :downPath, message = :message, create_file_time = :createFileTime WHERE id = :id",
                new BeanPropertySqlParameterSource(task));
    }

    /** How many tasks match the filter's non-null createUserid and non-blank taskType. */
    public int getAsyncEventCount(AsyncTaskPO filter) {
        MapSqlParameterSource params = new MapSqlParameterSource();
        Integer count = jdbcDao.getJdbcTemplate().queryForObject("SELECT COUNT(*) FROM async_task" + where(filter, params),
                params, Integer.class);
        return count == null ? 0 : count;
    }

    /** The matching tasks, newest first, within the filter's LIMIT clause (start 0, count 20 by default). */
    public List<AsyncTaskPO> getAsyncEventStatus(AsyncTaskPO filter) {
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = where(filter, params);
        params.addValue("start", filter.getLimitClauseStart() == null ? 0 : Math.max(0, filter.getLimitClauseStart()));
        params.addValue("count", filter.getLimitClauseCount() == null ? 20 : Math.max(0, filter.getLimitClauseCount()));
        return jdbcDao.getJdbcTemplate().query("SELECT * FROM async_task" + where + " ORDER BY id DESC LIMIT :start, :count",
                params, MAPPER);
    }

    private static String where(AsyncTaskPO filter, MapSqlParameterSource params) {
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        if (filter.getCreateUserid() != null) {
            where.append(" AND create_userid = :createUserid");
            params.addValue("createUserid", filter.getCreateUserid());
        }
        if (filter.getTaskType() != null && !filter.getTaskType().trim().isEmpty()) {
            where.append(" AND task_type = :taskType");
            params.addValue("taskType", filter.getTaskType());
        }
        return where.toString();
    }
}
