/*
 * The two manual-work operations, grant as 8 and deduction as 9, each with display text. The
 * static helpers look up a code by its text and list all the texts, for example to validate or
 * offer choices for imported rows.
 */
package com.calvatro.crm.model.account.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分用户人工作业操作类型枚举
 *
 */
public enum WorkProcessTypeEnum {

    GRANT(8,"发放"),
    DEDUCTION(9,"扣减");

    private Integer type;
    private String content;

    WorkProcessTypeEnum(Integer type,String content){
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances. This setter therefore changes the code that
     * every caller in the JVM sees for the constant, and setContent does the same for the text.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Needs an exact, case-sensitive text match. Null, unknown or padded text returns null, so
     * callers must check the result before unboxing it. For example, "扣减" gives 9.
     */
    public static Integer getTypeByContent(String content){
        WorkProcessTypeEnum[] values = WorkProcessTypeEnum.values();
        for(WorkProcessTypeEnum value:values){
            if(value.getContent().equals(content)){
                return value.getType();
            }
        }
        return null;
    }

    /**
     * Builds a new mutable list on each call, in declaration order: ["发放", "扣减"].
     */
    public static List<String> getContents(){
        List<String> contentList = new ArrayList<>();
        WorkProcessTypeEnum[] values = WorkProcessTypeEnum.values();
        for(WorkProcessTypeEnum value:values){
            contentList.add(value.getContent());
        }
        return contentList;
    }
}
