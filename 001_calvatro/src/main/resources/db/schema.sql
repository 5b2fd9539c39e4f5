-- Tables of the CRM, created at start (CREATE TABLE IF NOT EXISTS, plain MariaDB SQL).
-- A PO's table is the snake_case of its class name less PO, a column the snake_case of its field;
-- every table has the BasePO columns.

CREATE TABLE IF NOT EXISTS vcooline_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id VARCHAR(64),
    request_url VARCHAR(512),
    request_data TEXT,
    response_data TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);
