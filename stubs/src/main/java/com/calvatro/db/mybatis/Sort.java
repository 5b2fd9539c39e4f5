package com.calvatro.db.mybatis;

import java.io.Serializable;

/**
 * Stand-in for the persistence library's order of one field.
 */
public class Sort implements Serializable {

    private String field;
    private boolean asc = true;

    public Sort() {
    }

    public Sort(String field, boolean asc) {
        this.field = field;
        this.asc = asc;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }
}
