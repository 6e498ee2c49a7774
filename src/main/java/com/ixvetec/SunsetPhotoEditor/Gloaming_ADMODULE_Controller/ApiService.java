/*
 * Declares two form-encoded POST calls to a full URL that the caller supplies. Each call sends one
 * form field and returns the raw response body without parsing it.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> fetchSunsetData(
            @Url String url,
            @Field("Sunset_key") String sunsetKey
    );

    @FormUrlEncoded
    @POST
    Call<ResponseBody> fetchCustomData(
            @Url String url,
            @Field("custom_key") String customKey
    );
}
