package com.calvatro.crm.model.group.constant;

/**
 * Constants of user groups: batch and import limits, config categories of the screen items, WeChat
 * group operation types and message types.
 */
public class CrmUserGroupConstant {

    /** 批量入库最大条数 */
    public static final Integer BATCH_MAX = 1000;

    /** 导入数据最大行数 */
    public static final Integer IMPORT_MAX = 100000;

    /** 消息类型-语音 */
    public static final Integer MSG_TYPE_AUDIO = 34;

    /** 筛选项配置分类-用户属性标签、议程项目标签 */
    public static final String CATEGORIES = "USER_GROUP_CATEGORIES";

    /** 筛选项配置分类-医生标签 */
    public static final String DOCTORCATEGORIES = "DOCTOR_CATEGORIES";

    /** 筛选项配置分类-院区标签 */
    public static final String MEDICALCATEGORIES = "MEDICAL_CATEGORIES";

    /** 筛选项配置分类-健康测量师 */
    public static final String GAUGECATEGORIES = "GAUGE_CATEGORIES";

    /** 筛选项配置分类-文章 */
    public static final String ARTICLECATEGORIES = "ARTICLE_CATEGORIES";

    /** 筛选项配置分类-问答标签 */
    public static final String ANSWERCATEGORIES = "ANSWER_CATEGORIES";

    /**
     * 是否可用
     */
    public static class IsAvailable {
        /** 可用 */
        public static final Integer YES = 1;
    }

    /**
     * 是否删除
     */
    public static class IsDeleted {
        /** 已删除 */
        public static final Integer YES = 1;
    }

    /**
     * 微信群操作类型(chatroomOperateType)
     */
    public static class CreateGroup {
        /** 修改群公告 */
        public static final Integer TYPE_5 = 5;
        /** 建群 */
        public static final Integer TYPE_7 = 7;
    }
}
