package com.calvatro.crm.model.card.dto;

import com.calvatro.project.support.data.model.ISheetRow;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * One row of the user sheet for sending cards by hand: the user's mobile and how many cards of each
 * product the user gets. ISheetRow carries the sheet row it was read from.
 */
public class SendCardUserDTO implements ISheetRow, Serializable {

    @ApiModelProperty("用户手机号")
    private String mobile;

    @ApiModelProperty("每人发放张数")
    private Integer number;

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
     * number is an Integer and stays null until set. Check it before unboxing.
     */
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * row is a primitive int, so a record never given a row reads 0, not null.
     */
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
