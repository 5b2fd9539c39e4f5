/*
 * Carries one link between an interests group and an entity. It has the same three linking fields
 * as the stored relation plus two display-only texts. entityType decides whether entityId and
 * entityName refer to a member level or a card.
 */
package com.calvatro.crm.model.interests.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>
 * 权益分组关联 VO
 * </p>
 * entityName and entityTypeStr are filled for display from the linked card or level; they are not
 * columns.
 */
@ApiModel(value = "权益分组关联VO")
public class InterestsGroupRelVO extends BaseVO {

    @ApiModelProperty(value = "权益分组id")
    private Long interestsGroupId;

    @ApiModelProperty(value = "关联实体id")
    private Long entityId;

    /**
     * The raw type code; entityTypeStr holds its readable label, and the two are not kept in step
     * here.
     */
    @ApiModelProperty(value = "关联实体类型")
    private Integer entityType;

    /**
     * Filled in by the caller after loading; nothing here looks it up from entityId, so it is null
     * until set.
     */
    @ApiModelProperty(value = "关联实体名称")
    @Transient
    private String entityName;

    @ApiModelProperty(value = "关联实体类型名称")
    @Transient
    private String entityTypeStr;

    public Long getInterestsGroupId() {
        return interestsGroupId;
    }

    public void setInterestsGroupId(Long interestsGroupId) {
        this.interestsGroupId = interestsGroupId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityTypeStr() {
        return entityTypeStr;
    }

    public void setEntityTypeStr(String entityTypeStr) {
        this.entityTypeStr = entityTypeStr;
    }
}
