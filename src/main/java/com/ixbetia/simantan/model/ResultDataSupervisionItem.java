/*
 * One supervision record as returned by the detail call. Every field is a string that Gson maps
 * from a snake_case key, and a missing key leaves the field null.
 */
package com.ixbetia.simantan.model;

import com.google.gson.annotations.SerializedName;

public class ResultDataSupervisionItem {
    @SerializedName("komisi")
    private String komisi;

    @SerializedName("nama_mitra")
    private String namaMitra;

    @SerializedName("materi")
    private String materi;

    /**
     * AdapterSupervision parses this as yyyy-MM-dd to build the weekday, day, month and year
     * label.
     */
    @SerializedName("tanggal")
    private String tanggal;

    /**
     * Filled from kode_bulan, so getNamaBulan returns that code rather than a month name.
     */
    @SerializedName("kode_bulan")
    private String namaBulan;

    @SerializedName("sort_bulan")
    private String sortBulan;

    /**
     * AdapterSupervision shows Rapat Kerja only for the exact value A and Tinjauan Lapangan
     * otherwise. The field must not be null when the row is bound.
     */
    @SerializedName("kode_kegiatan")
    private String kodeKegiatan;

    /**
     * Arguments follow field order and all are strings, so swapped arguments compile without
     * error.
     */
    public ResultDataSupervisionItem(String komisi, String namaMitra, String materi, String tanggal, String namaBulan, String sortBulan, String kodeKegiatan) {
        this.komisi = komisi;
        this.namaMitra = namaMitra;
        this.materi = materi;
        this.tanggal = tanggal;
        this.namaBulan = namaBulan;
        this.sortBulan = sortBulan;
        this.kodeKegiatan = kodeKegiatan;
    }

    public String getKomisi() {
        return komisi;
    }

    public void setKomisi(String komisi) {
        this.komisi = komisi;
    }

    public String getNamaMitra() {
        return namaMitra;
    }

    public void setNamaMitra(String namaMitra) {
        this.namaMitra = namaMitra;
    }

    public String getMateri() {
        return materi;
    }

    public void setMateri(String materi) {
        this.materi = materi;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getNamaBulan() {
        return namaBulan;
    }

    public void setNamaBulan(String namaBulan) {
        this.namaBulan = namaBulan;
    }

    public String getSortBulan() {
        return sortBulan;
    }

    public void setSortBulan(String sortBulan) {
        this.sortBulan = sortBulan;
    }

    public String getKodeKegiatan() {
        return kodeKegiatan;
    }

    public void setKodeKegiatan(String kodeKegiatan) {
        this.kodeKegiatan = kodeKegiatan;
    }
}
