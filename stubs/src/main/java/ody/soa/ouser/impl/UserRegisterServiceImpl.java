package ody.soa.ouser.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import javax.sql.DataSource;

import ody.soa.ouser.UserRegisterService;
import ody.soa.ouser.request.UserRegisterMobileRegisterRequest;
import ody.soa.ouser.response.UserRegisterMobileRegisterResponse;
import ody.soa.util.AESUtil3;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Stand-in for the ouser program's registration service, writing the new member into this
 * program's tables of the current company: the user (u_user, mobile encrypted), its identity row
 * (u_user_identity) and its row in the channel registered from (u_user_channel).
 */
public class UserRegisterServiceImpl implements UserRegisterService {

    private final NamedParameterJdbcTemplate jdbc;
    private final TransactionTemplate transaction;

    public UserRegisterServiceImpl(DataSource dataSource, PlatformTransactionManager transactionManager) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
        this.transaction = new TransactionTemplate(transactionManager);
    }

    @Override
    public OutputDTO<UserRegisterMobileRegisterResponse> mobileRegister(InputDTO<UserRegisterMobileRegisterRequest> input) {
        UserRegisterMobileRegisterRequest request = input.getData();
        UserRegisterMobileRegisterResponse response = new UserRegisterMobileRegisterResponse();
        transaction.executeWithoutResult(status -> {
            MapSqlParameterSource params = new MapSqlParameterSource("companyId", SystemContext.getCompanyId())
                    .addValue("mobile", AESUtil3.encrypt(request.getMobile()))
                    .addValue("channelCode", request.getChannelCode());
            KeyHolder userId = new GeneratedKeyHolder();
            jdbc.update("INSERT INTO u_user (company_id, mobile) VALUES (:companyId, :mobile)", params, userId, new String[] {"id"});
            params.addValue("userId", userId.getKey().longValue());
            jdbc.update("INSERT INTO u_user_identity (company_id, user_id) VALUES (:companyId, :userId)", params);
            jdbc.update("INSERT INTO u_user_channel (company_id, user_id, channel_id, channel_code)"
                    + " VALUES (:companyId, :userId, :channelCode, :channelCode)", params);
            response.setId(userId.getKey().longValue());
        });
        return SoaUtil.resultSucess(response);
    }
}
