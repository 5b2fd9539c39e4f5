/*
 * Carries a talk skill between the service and the API. It has the same five fields as the
 * persisted talk skill plus the inherited BaseVO fields, and every value passes through unchanged.
 */
package com.calvatro.crm.model.guide.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Guide talk skill: a system one (type 0) or a guide's own one (type 1).
 */
@ApiModel("导购话术VO")
public class GuideTalkSkillVO extends BaseVO {

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("话术内容")
    private String content;

    /**
     * The category code as an Integer; its label is not carried on this object.
     */
    @ApiModelProperty("话术分类")
    private Integer category;

    @ApiModelProperty("话术类型：0系统话术；1个人话术")
    private Integer type;

    /**
     * Meaningful only when type is 1; nothing here clears or checks it when type is 0.
     */
    @ApiModelProperty("个人话术所属导购员id")
    private Long userId;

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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
