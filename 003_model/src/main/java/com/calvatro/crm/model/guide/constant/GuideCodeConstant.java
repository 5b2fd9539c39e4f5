/*
 * Holds the configuration code string for guide talk-skill settings.
 */
package com.calvatro.crm.model.guide.constant;

public interface GuideCodeConstant {

    /**
     * 配置相关
     */
    /**导购话术配置*/
    String GUIDE_TALK_SKILL="GUIDE_TALK_SKILL";

}
