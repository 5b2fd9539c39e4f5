/*
 * Serves as one argument for a paged rule list. Each field narrows the match, and the paging state
 * comes from Pagination and is exposed again as getLimit, so the same object can feed an
 * offset-and-limit pager.
 */
package com.calvatro.crm.model.account.dto;

import com.calvatro.page.Pagination;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Filter for listing point and growth rules, with paging from Pagination.
 */
@ApiModel("规则查询DTO")
public class RuleDTO extends Pagination {

    /**
     * Every filter field is a boxed type, so a filter the caller never set stays null instead of
     * reading as 0.
     */
    @ApiModelProperty("规则id")
    private Long id;

    @ApiModelProperty("公司id")
    private Long companyId;

    @ApiModelProperty("规则类型")
    private Integer type;

    @ApiModelProperty("规则子类型")
    private Integer subType;

    @ApiModelProperty("规则主体类型：1积分，2成长值")
    private Integer entityType;

    @ApiModelProperty("状态：0停用，1启用")
    private Integer status;

    @ApiModelProperty("体系编码")
    private String mallSysCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMallSysCode() {
        return mallSysCode;
    }

    public void setMallSysCode(String mallSysCode) {
        this.mallSysCode = mallSysCode;
    }

    /**
     * The page size under the name PageHelper.offsetPage takes it; the same value as
     * getItemsPerPage().
     */
    public int getLimit() {
        // Delegates rather than keeping its own copy, so the limit always follows the current
        // items-per-page value; if Pagination holds 20 items per page, getLimit returns 20.
        return getItemsPerPage();
    }
}
