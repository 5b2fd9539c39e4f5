package com.calvatro.project.support.data.task;

import com.calvatro.db.jdbc.JdbcDao;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Stand-in for the data framework's task writes, on table data_task of the misc database (created
 * if missing); each write commits at once in its own transaction of the given manager.
 */
public class DefaultDataTaskWrite implements IDataTaskWrite {

    private final JdbcDao jdbcDao;
    private final TransactionTemplate transaction;

    public DefaultDataTaskWrite(JdbcDao jdbcDao, PlatformTransactionManager transactionManager) {
        this.jdbcDao = jdbcDao;
        this.transaction = new TransactionTemplate(transactionManager);
        this.transaction.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        DataTaskSchema.create(jdbcDao);
    }

    @Override
    public Long add(DataTask task) {
        return transaction.execute(status -> {
            KeyHolder keys = new GeneratedKeyHolder();
            jdbcDao.getJdbcTemplate().update("INSERT INTO data_task (pool, company_id, task_type, biz_type, file_name, status, "
                    + "total_count, success_count, failed_count, message, result_file, result_file_name, create_userid, "
                    + "create_username, create_time, update_time) VALUES (:pool, :companyId, :taskType, :bizType, :fileName, "
                    + ":status, :totalCount, :successCount, :failedCount, :message, :resultFile, :resultFileName, "
                    + ":createUserid, :createUsername, :createTime, :updateTime)",
                    new BeanPropertySqlParameterSource(task), keys);
            return keys.getKey().longValue();
        });
    }

    @Override
    public void update(DataTask task) {
        transaction.executeWithoutResult(status -> jdbcDao.getJdbcTemplate().update("UPDATE data_task SET status = :status, "
                + "total_count = :totalCount, success_count = :successCount, failed_count = :failedCount, message = :message, "
                + "result_file = :resultFile, result_file_name = :resultFileName, update_time = :updateTime WHERE id = :id",
                new BeanPropertySqlParameterSource(task)));
    }
}
