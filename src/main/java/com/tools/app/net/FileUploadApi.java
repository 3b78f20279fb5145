/*
 * Retrofit call that posts a multipart body to "file" and expects a TranslationResponse.
 */
package com.tools.app.net;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FileUploadApi {

    @POST("file")
    Call<TranslationResponse> uploadFile(@Body MultipartBody file);

}
