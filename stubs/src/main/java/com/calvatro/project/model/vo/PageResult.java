package com.calvatro.project.model.vo;

import com.calvatro.db.query.PageVO;

import java.util.List;

/**
 * Stand-in for the platform's web answer with one page of a list and its total.
 */
public class PageResult<T> extends ListResult<T> {

    private long total;

    public PageResult() {
    }

    public PageResult(List<T> data) {
        super(data);
    }

    public static <T> PageResult<T> ok(PageVO<T> page) {
        return new PageResult<>(page.getList()).withTotal(page.getTotal());
    }

    public static <T> PageResult<T> ok(List<T> data) {
        return new PageResult<>(data);
    }

    public PageResult<T> withTotal(long total) {
        this.total = total;
        return this;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
