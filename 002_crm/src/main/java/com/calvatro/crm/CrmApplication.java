package com.calvatro.crm;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the CRM: web routes, SOA services, jobs and consumers over MariaDB.
 */
@SpringBootApplication(scanBasePackages = {"com.calvatro.crm", "com.calvatro.common"})
public class CrmApplication {

    // Beans under com.calvatro.common are scanned as well as this program's own package.
    public static void main(String[] args) {
        SpringApplication.run(CrmApplication.class, args);
    }
}
