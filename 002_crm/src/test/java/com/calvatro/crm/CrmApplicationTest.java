/*
 * Starts the whole application and checks that the main data source is a MariaDB server and that
 * the MongoTemplate points at the database named crm.
 */
package com.calvatro.crm;

import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Connection;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * The fixed ports differ from the executor's default 9999, so an instance running on the defaults
 * does not block the test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"xxl.job.executor.port=9997", "server.port=19087"})
@AutoConfigureMockMvc
class CrmApplicationTest {

    @Autowired
    private DataSource dataSource;

    @Autowired
    private MongoTemplate mongoTemplate;

    @Test
    void startsAgainstMariaDbAndTheDocumentStore() throws Exception {
        // Try-with-resources hands the connection back after the version has been read.
        try (Connection connection = dataSource.getConnection()) {
            assertThat(connection.getMetaData().getDatabaseProductVersion()).containsIgnoringCase("mariadb");
        }
        assertThat(mongoTemplate.getDb().getName()).isEqualTo("crm");
    }
}
