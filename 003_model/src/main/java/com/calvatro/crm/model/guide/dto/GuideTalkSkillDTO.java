/*
 * Carries a talk skill's title, content, category and type for add and update requests, with its
 * id reached through IBaseId<Long>.
 */
package com.calvatro.crm.model.guide.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Guide talk skill to add or update; a personal one (type 1) gets the current user as owner when
 * added.
 */
@ApiModel("导购话术DTO")
public class GuideTalkSkillDTO implements IEntity, IBaseId<Long> {

    @ApiModelProperty
    private Long id;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("话术内容")
    private String content;

    @ApiModelProperty("话术分类")
    private Integer category;

    /**
     * 0 marks a system skill and 1 a personal one; null matches neither code, so a test for 1
     * treats it as not personal.
     */
    @ApiModelProperty("话术类型：0系统话术；1个人话术")
    private Integer type;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
