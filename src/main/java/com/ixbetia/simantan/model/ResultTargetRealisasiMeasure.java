/*
 * Response of the target and realisation call: Gson fills result from the JSON result array, and
 * the field stays null when that key is absent.
 */
package com.ixbetia.simantan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultTargetRealisasiMeasure {
    @SerializedName("result")
    private List<ResultTargetRealisasiMeasureItem> result = null;

    public List<ResultTargetRealisasiMeasureItem> getResult() {
        return result;
    }

    public void setResult(List<ResultTargetRealisasiMeasureItem> result) {
        this.result = result;
    }
}
