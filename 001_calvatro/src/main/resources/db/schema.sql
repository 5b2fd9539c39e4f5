-- Tables of the CRM, created at start (CREATE TABLE IF NOT EXISTS, plain MariaDB SQL).
DO 0;
