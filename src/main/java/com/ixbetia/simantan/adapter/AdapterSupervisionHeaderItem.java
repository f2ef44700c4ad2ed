/*
 * Month header row: carries the one-letter sortBulan code that AdapterSupervision turns into a
 * month name, and reports TYPE_HEADER.
 */
package com.ixbetia.simantan.adapter;

public class AdapterSupervisionHeaderItem extends AdapterSupervisionListItem {
    private String sortBulan;

    public String getSortBulan() {
        return sortBulan;
    }

    public void setSortBulan(String sortBulan) {
        this.sortBulan = sortBulan;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
