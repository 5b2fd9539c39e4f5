package com.calvatro.crm.model.guide.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * Persisted guide talk skill (table guide_talk_skill): a system one (type 0) or a guide's own
 * one (type 1, owned by userId).
 */
public class GuideTalkSkillPO extends BasePO {

    /**
     * 标题
     */
    private String title;

    /**
     * 话术内容
     */
    private String content;

    /**
     * 话术分类, a code of the GUIDE_TALK_SKILL config
     */
    private Integer category;

    /**
     * 话术类型：0系统话术；1个人话术
     */
    private Integer type;

    /**
     * 个人话术所属导购员id
     */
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

    /**
     * The category is a code of the GUIDE_TALK_SKILL config, so a value outside that config names
     * no category.
     */
    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    /**
     * Only 0 for system and 1 for personal are defined; other values match neither kind.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * It is meaningful only for personal skills (type 1); a system skill has no owning guide.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
