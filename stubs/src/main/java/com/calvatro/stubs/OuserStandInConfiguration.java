package com.calvatro.stubs;

import javax.sql.DataSource;

import ody.soa.ouser.EmployeeService;
import ody.soa.ouser.GiftCardAccountService;
import ody.soa.ouser.UserAccountService;
import ody.soa.ouser.UserRegisterService;
import ody.soa.ouser.UserService;
import ody.soa.ouser.impl.EmployeeServiceImpl;
import ody.soa.ouser.impl.GiftCardAccountServiceImpl;
import ody.soa.ouser.impl.UserAccountServiceImpl;
import ody.soa.ouser.impl.UserRegisterServiceImpl;
import ody.soa.ouser.impl.UserServiceImpl;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Joins the stand-ins of the ouser program's services (member accounts, gift card accounts, user
 * query and registration, employees) to the program, where SoaSdk finds them by interface. They
 * work on the main (primary) data source and its transaction manager.
 */
@AutoConfiguration
public class OuserStandInConfiguration {

    @Bean
    public UserAccountService ouserUserAccountService(DataSource dataSource, PlatformTransactionManager transactionManager) {
        return new UserAccountServiceImpl(dataSource, transactionManager);
    }

    @Bean
    public GiftCardAccountService ouserGiftCardAccountService() {
        return new GiftCardAccountServiceImpl();
    }

    @Bean
    public UserService ouserUserService(DataSource dataSource) {
        return new UserServiceImpl(dataSource);
    }

    @Bean
    public UserRegisterService ouserUserRegisterService(DataSource dataSource, PlatformTransactionManager transactionManager) {
        return new UserRegisterServiceImpl(dataSource, transactionManager);
    }

    @Bean
    public EmployeeService ouserEmployeeService(DataSource dataSource) {
        return new EmployeeServiceImpl(dataSource);
    }
}
