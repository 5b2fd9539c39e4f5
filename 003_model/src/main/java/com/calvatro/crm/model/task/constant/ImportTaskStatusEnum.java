package com.calvatro.crm.model.task.constant;

/**
 * Status of an import task, as stored in import_task.status (dictionary IMPORT_TASK_STATUS).
 */
public enum ImportTaskStatusEnum {
    /** 待处理 */
    PENDING(1),
    /** 处理中 */
    PROCESSING(2),
    /** 处理成功 */
    PROCESSED_SUCCESSFULLY(3),
    /** 处理失败 */
    PROCESSING_FAILED(4);

    /**
     * code is the stored value. ordinal() is 0-based and one lower (PENDING has ordinal 0 and code
     * 1), so read and write the status through getCode().
     */
    private final Integer code;

    ImportTaskStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
