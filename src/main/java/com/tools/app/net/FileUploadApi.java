package com.tools.app.net;

import okhttp3.MultipartBody;

import retrofit2.Call;
import y3.illllllill_2;
import y3.illlliilli1i1illll_2;

/**
 * The response is parsed as TranslationResponse, which does not extend BaseResponse.
 */
public interface FileUploadApi {

    @illlliilli1i1illll_2("file")
    Call<TranslationResponse> uploadFile(@illllllill_2 MultipartBody file);

}
