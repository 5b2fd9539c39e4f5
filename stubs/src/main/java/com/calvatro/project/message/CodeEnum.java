package com.calvatro.project.message;

/**
 * Stand-in for the platform's common message codes; {@link #getI18n()} is the message text.
 */
public enum CodeEnum {
    ERROR("操作失败"),
    REPEAT_DATA("数据重复"),
    EXIST_DATA("已存在"),
    IMPORT_FILE_ERROR("导入数据有误，请下载错误文件查看");

    private final String message;

    CodeEnum(String message) {
        this.message = message;
    }

    public String getI18n() {
        return message;
    }
}
