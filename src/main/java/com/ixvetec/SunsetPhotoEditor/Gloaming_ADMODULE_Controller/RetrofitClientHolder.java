package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import xb.v_2;

/**
 * Each client is built lazily once and kept for the life of the process.
 */
public class RetrofitClientHolder {
    private static v_2 retrofit = null;
    private static v_2 retrofitForUrl = null;
    public static String baseUrl = "https://api.sample-host.example/appdata/";
    public static v_2 getRetrofit() {
        if (retrofit == null) {
            retrofit = new v_2.b_2()
                    .b(baseUrl)
                    .a(yb.a_2.f())
                    .d();
        }
        return retrofit;
    }

    // the client is built once with the first url passed in
    public static v_2 getRetrofitForUrl(String url) {
        if (retrofitForUrl == null) {
            retrofitForUrl = new v_2.b_2()
                    .b(url)
                    .a(yb.a_2.f())
                    .d();
        }
        return retrofitForUrl;
    }
}
