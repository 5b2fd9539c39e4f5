package ody.soa.ouser.request;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.ouser.UserService;
import ody.soa.ouser.response.UserGetUserOnlyByConditionsWithPageResponse;
import ody.soa.util.IBaseModel;
import ody.soa.util.PageResponse;

/**
 * Stand-in for the ouser request of UserService.getUserOnlyByConditionsWithPage: the conditions on
 * users and the page.
 */
public class UserGetUserOnlyByConditionsWithPageRequest extends SoaSdkRequest<UserService, PageResponse<UserGetUserOnlyByConditionsWithPageResponse>> implements IBaseModel<UserGetUserOnlyByConditionsWithPageRequest> {

    private static final long serialVersionUID = 1L;

    /** 公司id */
    private Long companyId;

    /** 用户id列表 */
    private List<Long> userIdList;

    /** 是否已注册（有手机号），为null时不限 */
    private Boolean registration;

    /** 页码，从1起，默认1 */
    private Integer currentPage;

    /** 每页条数，默认10 */
    private Integer itemsPerPage;

    @Override
    public String getClientMethod() {
        return "getUserOnlyByConditionsWithPage";
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<Long> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Long> userIdList) {
        this.userIdList = userIdList;
    }

    public Boolean getRegistration() {
        return registration;
    }

    public void setRegistration(Boolean registration) {
        this.registration = registration;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
