package com.calvatro.page;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the platform's page of a list: the rows and the total.
 */
public class PageResult<T> implements Serializable {

    private long total;
    private List<T> listObj;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getListObj() {
        return listObj;
    }

    public void setListObj(List<T> listObj) {
        this.listObj = listObj;
    }
}
