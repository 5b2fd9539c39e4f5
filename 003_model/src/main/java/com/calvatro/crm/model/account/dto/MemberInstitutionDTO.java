package com.calvatro.crm.model.account.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Names one member institution by id, for removing it or its relations.
 */
@ApiModel("会员体系DTO")
public class MemberInstitutionDTO implements Serializable {

    /**
     * Boxed Long, so an id left out of the request stays null rather than 0.
     */
    @ApiModelProperty("会员体系id")
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
