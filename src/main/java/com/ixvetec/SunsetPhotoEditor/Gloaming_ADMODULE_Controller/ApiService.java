package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import okhttp3.ResponseBody;

import xb.b_2;

import zb.c_2;
import zb.e_2;
import zb.o_2;
import zb.y;

/**
 * Both calls post a form to a full url passed at call time, which replaces the client's base url.
 */
public interface ApiService {
    @e_2
    @o_2
    b_2<ResponseBody> fetchSunsetData(
            @y String url,
            @c_2("Sunset_key") String BASEURL
    );

    @e_2
    @o_2
    b_2<ResponseBody> fetchCustomData(
            @y String url,
            @c_2("custom_key") String APPFOLDER
    );
}
