package com.tools.app.net;

import java.util.List;

import app.document.ItemCount;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ItemCountApi {

    /**
     * The path is relative to the app's own server, the base URL countApi gives.
     */
    @POST("scanner/api/item/count")
    Call<ResultEnvelope<List<ItemCount>>> countImage(@Body RequestBody body);

}
