package com.calvatro.project.query;

/**
 * Stand-in for the platform's page request: the page (from 1), its size and the list filters.
 */
public class PageQueryArgs extends QueryArgs {

    private int page = 1;
    private int limit = 10;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
