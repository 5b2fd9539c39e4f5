package com.calvatro.project.support.data.task;

import com.calvatro.db.jdbc.JdbcDao;
import com.calvatro.db.query.PageVO;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * Stand-in for the data framework's task reads, on table data_task of the misc database (created
 * if missing).
 */
public class DefaultDataTaskRead implements IDataTaskRead {

    private static final BeanPropertyRowMapper<DataTask> MAPPER = new BeanPropertyRowMapper<>(DataTask.class);

    private final JdbcDao jdbcDao;

    public DefaultDataTaskRead(JdbcDao jdbcDao) {
        this.jdbcDao = jdbcDao;
        DataTaskSchema.create(jdbcDao);
    }

    @Override
    public DataTask get(Long id) {
        List<DataTask> tasks = jdbcDao.getJdbcTemplate().query("SELECT * FROM data_task WHERE id = :id",
                new MapSqlParameterSource("id", id), MAPPER);
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    @Override
    public PageVO<DataTask> listPage(DataTask probe, int page, int limit) {
        StringBuilder where = new StringBuilder(" WHERE pool = :pool");
        MapSqlParameterSource params = new MapSqlParameterSource("pool", probe.getPool());
        if (probe.getCompanyId() != null) {
            where.append(" AND company_id = :companyId");
            params.addValue("companyId", probe.getCompanyId());
        }
        if (probe.getTaskType() != null) {
            where.append(" AND task_type = :taskType");
            params.addValue("taskType", probe.getTaskType());
        }
        if (probe.getBizType() != null) {
            where.append(" AND biz_type = :bizType");
            params.addValue("bizType", probe.getBizType());
        }
        Long total = jdbcDao.getJdbcTemplate().queryForObject("SELECT COUNT(*) FROM data_task" + where, params, Long.class);
        params.addValue("offset", (long) (page - 1) * limit).addValue("limit", limit);
        List<DataTask> tasks = jdbcDao.getJdbcTemplate().query(
                "SELECT * FROM data_task" + where + " ORDER BY id DESC LIMIT :offset, :limit", params, MAPPER);
        long count = total == null ? 0 : total;
        return new PageVO<>(count, (int) ((count + limit - 1) / limit), tasks);
    }
}
