package com.calvatro.project.support.data.model;

/**
 * Stand-in for the import framework's row contract: the sheet row a record was read from.
 */
public interface ISheetRow {

    int getRow();

    void setRow(int row);
}
