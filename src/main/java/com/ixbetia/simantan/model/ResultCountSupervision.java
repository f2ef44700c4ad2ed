/*
 * Response of the count call: Gson fills the two ints from the case-sensitive JumlahPengawasan and
 * TargetPengawasan keys, and a missing key leaves its field 0.
 */
package com.ixbetia.simantan.model;

import com.google.gson.annotations.SerializedName;

public class ResultCountSupervision {
    @SerializedName("JumlahPengawasan")
    private int jumlahPengawasan;

    @SerializedName("TargetPengawasan")
    private int targetPengawasan;

    /**
     * Gson does not call this constructor when reading JSON, because the class has no no-arg
     * constructor; it serves for building values in code.
     */
    public ResultCountSupervision(int jumlahPengawasan, int targetPengawasan) {
        this.jumlahPengawasan = jumlahPengawasan;
        this.targetPengawasan = targetPengawasan;
    }

    public int getJumlahPengawasan() {
        return jumlahPengawasan;
    }

    public void setJumlahPengawasan(int jumlahPengawasan) {
        this.jumlahPengawasan = jumlahPengawasan;
    }

    public int getTargetPengawasan() {
        return targetPengawasan;
    }

    public void setTargetPengawasan(int targetPengawasan) {
        this.targetPengawasan = targetPengawasan;
    }
}
