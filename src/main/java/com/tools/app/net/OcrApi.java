/*
 * Retrofit declarations for recognition and translation endpoints. Each one posts a body to a path
 * relative to the configured base URL and returns a Call that has not run yet. Reply shapes differ
 * by endpoint: most use ApiResult, text and invoice OCR use InvoiceOcrResponse, tables use
 * TableOcrResponse, image translation uses DataResponse and handwriting removal uses
 * ImgProcessResponse. Callers must use the success check and payload getter of the wrapper that
 * matches each call.
 */
package com.tools.app.net;

import java.util.LinkedHashMap;
import java.util.List;

import app.document.BankCardResult;
import app.document.CurrencyResultData;
import app.document.DishItem;
import app.document.EmptyLandmarkResult;
import app.document.InvoiceInfo;
import app.document.InvoiceItem;
import app.document.PasteParams;
import app.document.SealResult;
import app.document.TaskResult;
import app.document.TextLine;
import app.document.TextTranslation;
import app.document.WineResult;
import app.document.AnimalResult;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OcrApi {

    /**
     * Document conversion takes two calls: this one submits the job, and getDocConvertResult
     * fetches its outcome. Both replies carry a TaskResult.
     */
    @POST("rest/2.0/ocr/v1/doc_convert/request")
    Call<ApiResult<TaskResult>> requestDocConvert(@Body RequestBody params);

    @POST("rest/2.0/ocr/v1/doc_convert/get_request_result")
    Call<ApiResult<TaskResult>> getDocConvertResult(@Body RequestBody params);

    @POST("rest/2.0/ocr/v1/table")
    Call<TableOcrResponse> recognizeTable(@Body RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/accurate_basic")
    Call<InvoiceOcrResponse<List<TextLine>>> accurateBasic(@Body RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/multiple_invoice")
    Call<InvoiceOcrResponse<List<InvoiceItem>>> recognizeInvoice(@Body RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/remove_handwriting")
    Call<ImgProcessResponse<String>> removeHandwriting(@Body RequestBody requestBody);

    /**
     * medicalDetail and medicalInvoice share the InvoiceInfo payload, so a change to InvoiceInfo
     * affects both.
     */
    @POST("rest/2.0/ocr/v1/medical_detail")
    Call<InvoiceOcrResponse<InvoiceInfo>> medicalDetail(@Body RequestBody requestBody);

    /**
     * The same List<AnimalResult> type also backs recognizeAnimal, recognizeGeneral and
     * recognizePlant; change AnimalResult with all four in mind.
     */
    @POST("rest/2.0/image-classify/v1/classify/ingredient")
    Call<ApiResult<List<AnimalResult>>> recognizeIngredient(@Body RequestBody requestBody);

    @POST("rest/2.0/image-classify/v1/redwine")
    Call<ApiResult<WineResult>> recognizeWine(@Body RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/bankcard")
    Call<ApiResult<BankCardResult>> recognizeBankCard(@Body RequestBody requestBody);

    @POST("rest/2.0/image-classify/v2/dish")
    Call<ApiResult<List<DishItem>>> recognizeDish(@Body RequestBody requestBody);

    @POST("rest/2.0/image-classify/v1/animal")
    Call<ApiResult<List<AnimalResult>>> recognizeAnimal(@Body RequestBody requestBody);

    @POST("rest/2.0/image-classify/v2/advanced_general")
    Call<ApiResult<List<AnimalResult>>> recognizeGeneral(@Body RequestBody requestBody);

    @POST("rest/2.0/image-classify/v1/plant")
    Call<ApiResult<List<AnimalResult>>> recognizePlant(@Body RequestBody requestBody);

    /**
     * The only multipart endpoint here. It uses the file/ prefix, and its DataResponse judges
     * success by error_code.
     */
    @POST("file/2.0/mt/pictrans/v1")
    Call<DataResponse<PasteParams>> translateImage(@Body MultipartBody file);

    /**
     * Unlike the image calls, this path starts with rpc/.
     */
    @POST("rpc/2.0/mt/texttrans/v1")
    Call<ApiResult<TextTranslation>> translateText(@Body RequestBody requestBody);

    @POST("rest/2.0/image-classify/v1/currency")
    Call<ApiResult<CurrencyResultData>> recognizeCurrency(@Body RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/seal")
    Call<ApiResult<List<SealResult>>> recognizeSeal(@Body RequestBody requestBody);

    @POST("rest/2.0/image-classify/v1/landmark")
    Call<ApiResult<EmptyLandmarkResult>> recognizeLandmark(@Body RequestBody requestBody);

    /**
     * The payload is a LinkedHashMap, so the fields keep the order in which they appear in the
     * reply.
     */
    @POST("rest/2.0/ocr/v1/idcard")
    Call<InvoiceOcrResponse<LinkedHashMap<String, TextLine>>> recognizeIdCard(@Body RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/medical_invoice")
    Call<InvoiceOcrResponse<InvoiceInfo>> medicalInvoice(@Body RequestBody requestBody);

}
