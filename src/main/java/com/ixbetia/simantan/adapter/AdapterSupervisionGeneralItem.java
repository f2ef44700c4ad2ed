/*
 * Entry row of the supervision list: wraps one ResultDataSupervisionItem, which AdapterSupervision
 * reads for the date, activity and text. Its getType always reports TYPE_GENERAL.
 */
package com.ixbetia.simantan.adapter;

import com.ixbetia.simantan.model.ResultDataSupervisionItem;

public class AdapterSupervisionGeneralItem extends AdapterSupervisionListItem {
    private ResultDataSupervisionItem resultDataSupervisionItem;

    public ResultDataSupervisionItem getResultSupervisionItem() {
        return resultDataSupervisionItem;
    }

    public void setResultSupervisionItem(ResultDataSupervisionItem resultDataSupervisionItem) {
        this.resultDataSupervisionItem = resultDataSupervisionItem;
    }

    @Override
    public int getType() {
        return TYPE_GENERAL;
    }
}
