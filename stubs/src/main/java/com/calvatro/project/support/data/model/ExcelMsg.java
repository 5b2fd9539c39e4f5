package com.calvatro.project.support.data.model;

import java.io.Serializable;

/**
 * Stand-in for the import framework's row message: a sheet row (as Excel numbers it) and what is
 * wrong with it.
 */
public class ExcelMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int row;
    private final String msg;

    public ExcelMsg(int row, String msg) {
        this.row = row;
        this.msg = msg;
    }

    public int getRow() {
        return row;
    }

    public String getMsg() {
        return msg;
    }
}
