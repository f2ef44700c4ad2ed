package com.ixbetia.simantan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The supervision records from ambilPengawasanRincian.php. The result field stays null when the
 * response lacks that key.
 */
public class ResultDataSupervision {
    @SerializedName("result")
    private List<ResultDataSupervisionItem> result = null;

    public List<ResultDataSupervisionItem> getResult() {
        return result;
    }
}
