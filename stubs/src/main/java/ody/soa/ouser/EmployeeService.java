package ody.soa.ouser;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.ouser.request.EmployeeQueryAuthSysCodeRequest;
import ody.soa.ouser.response.EmployeeQueryAuthSysCodeResponse;

/**
 * Stand-in for the ouser program's employee service.
 */
public interface EmployeeService {

    /**
     * The business systems (mall systems) an employee may work in.
     */
    OutputDTO<EmployeeQueryAuthSysCodeResponse> queryAuthSysCode(InputDTO<EmployeeQueryAuthSysCodeRequest> input);
}
