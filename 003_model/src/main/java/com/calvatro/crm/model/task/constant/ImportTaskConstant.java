/*
 * Holds the integer codes for import tasks; only the manual card-issue type is defined.
 */
package com.calvatro.crm.model.task.constant;

public class ImportTaskConstant {
    /** 导入任务类型：人工发卡 */
    public static final Integer IMPORT_TASK_TYPE_SEND_CARD = 1;


}
