package com.calvatro.crm.model.memberLabel.dto;

import com.calvatro.project.support.data.model.ISheetRow;

import java.io.Serializable;

/**
 * 内购会员导入: one sheet row with the mobile of a member and the name of the member label to add
 * the member to.
 */
public class MemberUserExcelDTO implements ISheetRow, Serializable {

    /**
     * Leave this unchanged so that serialized forms stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 内购会员身份名称
     */
    private String memberLabelName;

    /**
     * Row number of this record in the imported sheet, set through the ISheetRow contract.
     */
    private int row;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The label is found by its name, so two labels with the same labelName cannot be told apart
     * by this row.
     */
    public String getMemberLabelName() {
        return memberLabelName;
    }

    public void setMemberLabelName(String memberLabelName) {
        this.memberLabelName = memberLabelName;
    }

    /**
     * A primitive, so a record that never passed through the sheet reader reads 0.
     */
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
