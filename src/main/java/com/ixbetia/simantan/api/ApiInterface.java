/*
 * Retrofit service with three calls. Each one POSTs a form-encoded tahun field to a path relative
 * to the base URL and returns a Call whose body is converted into the named model class.
 */
package com.ixbetia.simantan.api;

import com.ixbetia.simantan.model.ResultCountSupervision;
import com.ixbetia.simantan.model.ResultDataSupervision;
import com.ixbetia.simantan.model.ResultTargetRealisasiMeasure;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("jumlahPengawasan.php")
    Call<ResultCountSupervision> getJumlah(
            @Field("tahun") int tahun
    );

    @FormUrlEncoded
    @POST("ambilPengawasanRincian.php")
    Call<ResultDataSupervision> getSupervisionItem(
            @Field("tahun") int tahun
    );

    @FormUrlEncoded
    @POST("target&realisasiPengawasan.php")
    Call<ResultTargetRealisasiMeasure> getTargetRealisasiMeasureItem(
        @Field("tahun") int tahun
    );
}
