package com.tools.app.net;

import java.util.List;

import app.document.ItemCount;
import okhttp3.RequestBody;

import retrofit2.Call;
import y3.illllllill_2;
import y3.illlliilli1i1illll_2;

public interface ItemCountApi {

    /**
     * Unlike OcrApi, this method's path is absolute rather than relative.
     */
    @illlliilli1i1illll_2("https://server.example/scanner/api/item/count")
    Call<ResultEnvelope<List<ItemCount>>> fetchItemCount(@illllllill_2 RequestBody body);

}
