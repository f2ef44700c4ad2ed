/*
 * One month's row from the target and realisation call. Gson maps each int field from its JSON
 * key, giving a target and a realisation count for each of six kom codes plus a target total. A
 * key missing from the JSON leaves its field 0, so an absent value and a real zero look the same.
 */
package com.ixbetia.simantan.model;

import com.google.gson.annotations.SerializedName;

public class ResultTargetRealisasiMeasureItem {
    /**
     * Month code read as an int from kode_bulan, unlike the string read from the same key in
     * ResultDataSupervisionItem.
     */
    @SerializedName("kode_bulan")
    private int bulan;

    /**
     * Targets come in A and B pairs for kom1 to kom3, each read from its own target_kom key.
     */
    @SerializedName("target_kom1A")
    private int targetKom1A;

    @SerializedName("target_kom1B")
    private int targetKom1B;

    @SerializedName("target_kom2A")
    private int targetKom2A;

    @SerializedName("target_kom2B")
    private int targetKom2B;

    @SerializedName("target_kom3A")
    private int targetKom3A;

    @SerializedName("target_kom3B")
    private int targetKom3B;

    /**
     * The total target comes from target_jumlah as sent and is not summed from the six target
     * fields here, so it need not equal their sum.
     */
    @SerializedName("target_jumlah")
    private int jumlahTarget;

    /**
     * Realisation counts have no total field, so a caller that wants one must add the six values
     * itself.
     */
    @SerializedName("realisasi_kom1A")
    private int realisasiKom1A;

    @SerializedName("realisasi_kom1B")
    private int realisasiKom1B;

    @SerializedName("realisasi_kom2A")
    private int realisasiKom2A;

    @SerializedName("realisasi_kom2B")
    private int realisasiKom2B;

    @SerializedName("realisasi_kom3A")
    private int realisasiKom3A;

    @SerializedName("realisasi_kom3B")
    private int realisasiKom3B;

    /**
     * Takes fourteen ints in field order: month, six targets, the target total, then six
     * realisations. Since all are int, a misordered argument compiles silently. Gson does not use
     * this constructor when reading JSON.
     */
    public ResultTargetRealisasiMeasureItem(int bulan, int targetKom1A, int targetKom1B, int targetKom2A, int targetKom2B, int targetKom3A, int targetKom3B, int jumlahTarget, int realisasiKom1A, int realisasiKom1B, int realisasiKom2A, int realisasiKom2B, int realisasiKom3A, int realisasiKom3B) {
        this.bulan = bulan;
        this.targetKom1A = targetKom1A;
        this.targetKom1B = targetKom1B;
        this.targetKom2A = targetKom2A;
        this.targetKom2B = targetKom2B;
        this.targetKom3A = targetKom3A;
        this.targetKom3B = targetKom3B;
        this.jumlahTarget = jumlahTarget;
        this.realisasiKom1A = realisasiKom1A;
        this.realisasiKom1B = realisasiKom1B;
        this.realisasiKom2A = realisasiKom2A;
        this.realisasiKom2B = realisasiKom2B;
        this.realisasiKom3A = realisasiKom3A;
        this.realisasiKom3B = realisasiKom3B;
    }

    /**
     * Getters and setters read and write the fields directly, with no checks.
     */
    public int getBulan() {
        return bulan;
    }

    public void setBulan(int bulan) {
        this.bulan = bulan;
    }

    public int getTargetKom1A() {
        return targetKom1A;
    }

    public void setTargetKom1A(int targetKom1A) {
        this.targetKom1A = targetKom1A;
    }

    public int getTargetKom1B() {
        return targetKom1B;
    }

    public void setTargetKom1B(int targetKom1B) {
        this.targetKom1B = targetKom1B;
    }

    public int getTargetKom2A() {
        return targetKom2A;
    }

    public void setTargetKom2A(int targetKom2A) {
        this.targetKom2A = targetKom2A;
    }

    public int getTargetKom2B() {
        return targetKom2B;
    }

    public void setTargetKom2B(int targetKom2B) {
        this.targetKom2B = targetKom2B;
    }

    public int getTargetKom3A() {
        return targetKom3A;
    }

    public void setTargetKom3A(int targetKom3A) {
        this.targetKom3A = targetKom3A;
    }

    public int getTargetKom3B() {
        return targetKom3B;
    }

    public void setTargetKom3B(int targetKom3B) {
        this.targetKom3B = targetKom3B;
    }

    public int getJumlahTarget() {
        return jumlahTarget;
    }

    public void setJumlahTarget(int jumlahTarget) {
        this.jumlahTarget = jumlahTarget;
    }

    public int getRealisasiKom1A() {
        return realisasiKom1A;
    }

    public void setRealisasiKom1A(int realisasiKom1A) {
        this.realisasiKom1A = realisasiKom1A;
    }

    public int getRealisasiKom1B() {
        return realisasiKom1B;
    }

    public void setRealisasiKom1B(int realisasiKom1B) {
        this.realisasiKom1B = realisasiKom1B;
    }

    public int getRealisasiKom2A() {
        return realisasiKom2A;
    }

    public void setRealisasiKom2A(int realisasiKom2A) {
        this.realisasiKom2A = realisasiKom2A;
    }

    public int getRealisasiKom2B() {
        return realisasiKom2B;
    }

    public void setRealisasiKom2B(int realisasiKom2B) {
        this.realisasiKom2B = realisasiKom2B;
    }

    public int getRealisasiKom3A() {
        return realisasiKom3A;
    }

    public void setRealisasiKom3A(int realisasiKom3A) {
        this.realisasiKom3A = realisasiKom3A;
    }

    public int getRealisasiKom3B() {
        return realisasiKom3B;
    }

    public void setRealisasiKom3B(int realisasiKom3B) {
        this.realisasiKom3B = realisasiKom3B;
    }
}
