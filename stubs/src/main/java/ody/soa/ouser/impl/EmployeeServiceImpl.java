package ody.soa.ouser.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import javax.sql.DataSource;

import ody.soa.ouser.EmployeeService;
import ody.soa.ouser.request.EmployeeQueryAuthSysCodeRequest;
import ody.soa.ouser.response.EmployeeQueryAuthSysCodeResponse;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the ouser program's employee service. Employees and their rights are not kept here,
 * so every employee may work in every business system of the current company: the rows of this
 * program's table mall_sys.
 */
public class EmployeeServiceImpl implements EmployeeService {

    private final NamedParameterJdbcTemplate jdbc;

    public EmployeeServiceImpl(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    @Override
    public OutputDTO<EmployeeQueryAuthSysCodeResponse> queryAuthSysCode(InputDTO<EmployeeQueryAuthSysCodeRequest> input) {
        EmployeeQueryAuthSysCodeResponse response = new EmployeeQueryAuthSysCodeResponse();
        response.setSysVOList(jdbc.query("SELECT sys_code FROM mall_sys WHERE company_id = :companyId AND is_deleted = 0 ORDER BY id",
                new MapSqlParameterSource("companyId", SystemContext.getCompanyId()), (rs, row) -> {
                    EmployeeQueryAuthSysCodeResponse.MallSysVO sys = new EmployeeQueryAuthSysCodeResponse.MallSysVO();
                    sys.setSysCode(rs.getString("sys_code"));
                    return sys;
                }));
        return SoaUtil.resultSucess(response);
    }
}
