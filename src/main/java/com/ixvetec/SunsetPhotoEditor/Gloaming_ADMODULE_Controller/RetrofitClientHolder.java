/*
 * Lazily builds and caches two Retrofit clients with a Gson converter: one for the fixed baseUrl
 * and one for a URL the caller supplies. Each client is created on its first call and returned
 * unchanged afterwards, so changing baseUrl after the first getRetrofit call has no effect.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientHolder {
    private static Retrofit retrofit = null;
    private static Retrofit retrofitForUrl = null;
    public static String baseUrl = "https://api.sample-host.example/appdata/";
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    // the client is built once with the first url passed in
    public static Retrofit getRetrofitForUrl(String url) {
        if (retrofitForUrl == null) {
            retrofitForUrl = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitForUrl;
    }
}
