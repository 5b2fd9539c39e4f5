package com.calvatro.stubs;

import com.calvatro.mq.common.inner.TopicSendController;
import com.calvatro.user.client.api.MemberContainer;

import javax.sql.DataSource;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Joins the infrastructure stand-ins to the program: the user service stand-in (MemberContainer,
 * UserContainer) reads the member tables of the main data source; the MQ bus takes the other
 * programs' messages at POST /mq/{topic}. The MQ clients and the ZooKeeper node tree need no beans
 * (they are static); the program declares its document stores ({@code mongor.Database}).
 */
@AutoConfiguration
@Import(TopicSendController.class)
public class InfraStandInConfiguration {

    @Bean
    public SmartInitializingSingleton memberContainerJoin(DataSource dataSource) {
        return () -> MemberContainer.setJdbcTemplate(new JdbcTemplate(dataSource));
    }
}
