/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

/** A view whose rows and columns are reordered over the unchanged source. */
public interface SortableDataViewModel extends DataViewModel {
    int getDataRow(int viewRow);
    int getDataColumn(int viewColumn);
    int getViewRow(int dataRow);
    int getViewColumn(int dataColumn);
}
