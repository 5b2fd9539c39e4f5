package ody.soa.ouser.impl;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.Collections;

import javax.sql.DataSource;

import ody.soa.ouser.UserService;
import ody.soa.ouser.request.UserGetUserOnlyByConditionsWithPageRequest;
import ody.soa.ouser.response.UserGetUserOnlyByConditionsWithPageResponse;
import ody.soa.util.AESUtil3;
import ody.soa.util.PageResponse;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the ouser program's user query service, answering from this program's table u_user
 * (the member users; the mobile is stored encrypted and answered in plain text) and the WeChat open
 * id of the user's latest union login (u_union_login, source system 2). A registered user is one
 * with a mobile number.
 */
public class UserServiceImpl implements UserService {

    private final NamedParameterJdbcTemplate jdbc;

    public UserServiceImpl(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public OutputDTO<PageResponse<UserGetUserOnlyByConditionsWithPageResponse>> getUserOnlyByConditionsWithPage(
            InputDTO<UserGetUserOnlyByConditionsWithPageRequest> input) {
        UserGetUserOnlyByConditionsWithPageRequest request = input.getData();
        PageResponse<UserGetUserOnlyByConditionsWithPageResponse> page = new PageResponse<>();
        page.setListObj(Collections.emptyList());
        MapSqlParameterSource params = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder(" FROM u_user WHERE is_deleted = 0");
        if (request.getCompanyId() != null) {
            where.append(" AND company_id = :companyId");
            params.addValue("companyId", request.getCompanyId());
        }
        if (request.getUserIdList() != null) {
            if (request.getUserIdList().isEmpty()) {
                return page.toOutputDTO();
            }
            where.append(" AND id IN (:userIds)");
            params.addValue("userIds", request.getUserIdList());
        }
        if (request.getRegistration() != null) {
            where.append(request.getRegistration() ? " AND mobile IS NOT NULL AND mobile <> ''" : " AND (mobile IS NULL OR mobile = '')");
        }
        page.setTotal(jdbc.queryForObject("SELECT COUNT(*)" + where, params, Long.class));

        int currentPage = request.getCurrentPage() == null ? 1 : request.getCurrentPage();
        int itemsPerPage = request.getItemsPerPage() == null ? 10 : request.getItemsPerPage();
        params.addValue("start", Math.max(currentPage - 1, 0) * itemsPerPage).addValue("count", itemsPerPage);
        page.setListObj(jdbc.query("SELECT id, mobile, nickname, (SELECT l.oauth_open_id FROM u_union_login l WHERE l.user_id = u_user.id"
                + " AND l.oauth_source_system = 2 AND l.is_deleted = 0 ORDER BY l.id DESC LIMIT 1) AS oauth_open_id"
                + where + " ORDER BY id LIMIT :start, :count", params, (rs, row) -> {
            UserGetUserOnlyByConditionsWithPageResponse user = new UserGetUserOnlyByConditionsWithPageResponse();
            user.setId(rs.getLong("id"));
            user.setMobile(AESUtil3.decrypt(rs.getString("mobile")));
            user.setNickname(rs.getString("nickname"));
            user.setOauthOpenId(rs.getString("oauth_open_id"));
            return user;
        }));
        return page.toOutputDTO();
    }
}
