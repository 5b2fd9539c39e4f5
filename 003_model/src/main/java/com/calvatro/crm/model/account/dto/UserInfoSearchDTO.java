/*
 * Combines the user filters (company, a list of user ids, user type and registration state) with
 * the paging inherited from Pagination in one query argument.
 */
package com.calvatro.crm.model.account.dto;

import com.calvatro.page.Pagination;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Filter for looking users up in the user service, with paging from Pagination.
 */
@ApiModel("用户信息查询DTO")
public class UserInfoSearchDTO extends Pagination {

    @ApiModelProperty("公司id")
    private Long companyId;

    /**
     * The list reference is stored as given, so later changes the caller makes to that list also
     * change this filter.
     */
    @ApiModelProperty("用户id列表")
    private List<Long> userIdList;

    @ApiModelProperty("用户类型")
    private String userType;

    /**
     * A boxed Boolean gives three filter states, and true and false each select one group of
     * users.
     */
    @ApiModelProperty("是否已注册，为null时不限")
    private Boolean registration;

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Boolean getRegistration() {
        return registration;
    }

    public void setRegistration(Boolean registration) {
        this.registration = registration;
    }
}
