/*
 * Callback given a column header, its value and the POI cell to fill.
 */
package com.calvatro.crm.business.util.excel;

import org.apache.poi.ss.usermodel.Cell;

@FunctionalInterface
public interface ExportRowHandle {

    boolean rowDataHandle(String headerName, Object value, Cell cell);

}
