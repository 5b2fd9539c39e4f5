package com.calvatro.project.support.data.task;

import com.calvatro.db.jdbc.JdbcDao;

/**
 * Stand-in for the platform's schema of the task table: creates data_task in the misc database
 * when it is missing.
 */
final class DataTaskSchema {

    private DataTaskSchema() {
    }

    static void create(JdbcDao jdbcDao) {
        jdbcDao.getJdbcTemplate().getJdbcOperations().execute("CREATE TABLE IF NOT EXISTS data_task ("
                + "id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, "
                + "pool VARCHAR(64) NOT NULL, "
                + "company_id BIGINT NULL, "
                + "task_type TINYINT NOT NULL, "
                + "biz_type VARCHAR(64) NOT NULL, "
                + "file_name VARCHAR(255) NULL, "
                + "status TINYINT NOT NULL, "
                + "total_count INT NULL, "
                + "success_count INT NULL, "
                + "failed_count INT NULL, "
                + "message VARCHAR(1000) NULL, "
                + "result_file VARCHAR(500) NULL, "
                + "result_file_name VARCHAR(255) NULL, "
                + "create_userid BIGINT NULL, "
                + "create_username VARCHAR(64) NULL, "
                + "create_time DATETIME NOT NULL, "
                + "update_time DATETIME NULL, "
                + "KEY idx_data_task_company (pool, company_id, id)"
                + ") ENGINE=InnoDB DEFAULT CHARSET=utf8mb4");
    }
}
