package com.calvatro.crm.model.group.dto;

import com.calvatro.page.Pagination;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Request to import the mobiles of a new static group; each entry of the result carries one
 * message, the import summary first, then one per rejected mobile.
 */
@ApiModel("导入静态分组DTO")
public class ImportUserGroupDTO extends Pagination {

    /**
     * Fixed serial version; the parent Pagination keeps its own.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("分组名称")
    private String groupName;

    @ApiModelProperty("所属分类Id")
    private Long userClassifyId;

    /**
     * Set once the group has been saved.
     */
    @ApiModelProperty("会员分组Id")
    private Long userGroupId;

    /**
     * Mobiles as sent in the request; StaticUserGroupPO stores the member's mobile encrypted.
     */
    @ApiModelProperty("导入的手机号")
    private List<String> mobileList;

    @ApiModelProperty("导入结果信息")
    private String message;

    /**
     * Declared beside the message constructor, since declaring any constructor removes Java's
     * implicit no-arg one.
     */
    public ImportUserGroupDTO() {
    }

    /**
     * Builds one result entry holding only a message; every other field stays null.
     */
    public ImportUserGroupDTO(String message) {
        this.message = message;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getUserClassifyId() {
        return userClassifyId;
    }

    public void setUserClassifyId(Long userClassifyId) {
        this.userClassifyId = userClassifyId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public List<String> getMobileList() {
        return mobileList;
    }

    public void setMobileList(List<String> mobileList) {
        this.mobileList = mobileList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
