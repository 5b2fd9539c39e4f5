/*
 * Carries a classify name to add or update, with its id reached through IBaseId<Long>.
 */
package com.calvatro.crm.model.group.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * User group classify to add or update.
 */
@ApiModel("用户分类表DTO")
public class UserClassifyDTO implements IEntity, IBaseId<Long> {

    @ApiModelProperty
    private Long id;

    /**
     * Bean Validation rejects a null name and one longer than 255 characters when the object is
     * validated; an empty string passes both checks.
     */
    @ApiModelProperty(value = "分类名称", notes = "最大长度：255")
    @NotNull
    @Size(max = 255)
    private String classifyName;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
