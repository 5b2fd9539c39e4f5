package com.calvatro.project.support.data.expt;

import java.util.List;

/**
 * Stand-in for the export framework's source of rows: one page from offset start, at most limit
 * rows; fewer than limit ends the export.
 */
@FunctionalInterface
public interface DataPageFetcher {

    List<?> fetch(int start, int limit) throws Exception;
}
