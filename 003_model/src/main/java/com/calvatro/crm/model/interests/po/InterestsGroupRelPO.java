package com.calvatro.crm.model.interests.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * <p>
 * 权益分组关联表 PO
 * </p>
 * Links an interests group to the entity that grants it; entityType tells whether entityId is a
 * member level or an interests card (EntityTypeEnum).
 */
public class InterestsGroupRelPO extends BasePO {

    /**
     * 权益分组id
     */
    private Long interestsGroupId;

    /**
     * 关联实体id（会员等级id或权益卡id）
     */
    private Long entityId;

    /**
     * 关联实体类型，EntityTypeEnum 的 type
     */
    private Integer entityType;

    public Long getInterestsGroupId() {
        return interestsGroupId;
    }

    public void setInterestsGroupId(Long interestsGroupId) {
        this.interestsGroupId = interestsGroupId;
    }

    /**
     * entityId alone is ambiguous: the same number can be a level id or a card id, so always read
     * it together with entityType.
     */
    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    /**
     * The value is the type of an EntityTypeEnum constant; values outside that enum name no kind
     * of entity.
     */
    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }
}
