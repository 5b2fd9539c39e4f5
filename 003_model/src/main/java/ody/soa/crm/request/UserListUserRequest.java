/*
 * Paged user query. Two filter lists narrow users by member type enum values and by member level
 * id, and currentPage with itemsPerPage choose the slice. The answer type is PageResponse of
 * UserListUserResponse, so results come back wrapped in a page object rather than as a plain list.
 */
package ody.soa.crm.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.crm.UserRemoteService;
import ody.soa.crm.response.UserListUserResponse;
import ody.soa.util.IBaseModel;
import ody.soa.util.PageResponse;

/**
 * Request of UserRemoteService.listUser: filters and page.
 */
@ApiModel("用户分页查询请求")
public class UserListUserRequest extends SoaSdkRequest<UserRemoteService, PageResponse<UserListUserResponse>> implements IBaseModel<UserListUserRequest> {

    private static final long serialVersionUID = 1L;

    /**
     * Member type enum values held as Integers; the enum type itself is not referenced here.
     */
    @ApiModelProperty("用户类型枚举列表")
    private List<Integer> memberTypeList;

    /**
     * Member level ids as Longs, filtered on independently of memberTypeList.
     */
    @ApiModelProperty("用户等级id列表")
    private List<Long> memberLevelIdList;

    @ApiModelProperty("当前页")
    private Integer currentPage;

    /**
     * Page size; its description gives 10 as the default when no value is set.
     */
    @ApiModelProperty("每页条数，默认10")
    private Integer itemsPerPage;

    @Override
    public String getClientMethod() {
        // Constant operation name.
        return "listUser";
    }

    public List<Integer> getMemberTypeList() {
        return memberTypeList;
    }

    public void setMemberTypeList(List<Integer> memberTypeList) {
        this.memberTypeList = memberTypeList;
    }

    public List<Long> getMemberLevelIdList() {
        return memberLevelIdList;
    }

    public void setMemberLevelIdList(List<Long> memberLevelIdList) {
        this.memberLevelIdList = memberLevelIdList;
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
