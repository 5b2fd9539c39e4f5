/*
 * One variable of a template message. variableTpl names the slot, select names the source of its
 * value, and input holds the text for the case where select is input. All three are plain strings
 * with no checks.
 */
package com.calvatro.crm.model.task.dto;

/**
 * 微信模板变量
 */
public class WechatVariable {

    // 模板变量
    private String variableTpl;

    // 取值方式：memberName、integral、growth、couponName、promotionName、input
    private String select;

    // 取值方式为input时的输入值
    private String input;

    public String getVariableTpl() {
        return variableTpl;
    }

    public void setVariableTpl(String variableTpl) {
        this.variableTpl = variableTpl;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
