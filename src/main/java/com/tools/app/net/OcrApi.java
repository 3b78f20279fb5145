package com.tools.app.net;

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
import y3.illllllill_2;
import y3.illlliilli1i1illll_2;

/**
 * Each return type decides which wrapper parses the reply and so which success rule applies.
 * InvoiceOcrResponse and DataResponse need error_code 0. TableOcrResponse has no isSuccess of its
 * own.
 */
public interface OcrApi {

    @illlliilli1i1illll_2("rest/2.0/ocr/v1/doc_convert/request")
    Call<ApiResult<TaskResult>> requestDocConvert(@illllllill_2 RequestBody params);

    @illlliilli1i1illll_2("rest/2.0/ocr/v1/doc_convert/get_request_result")
    Call<ApiResult<TaskResult>> getDocConvertResult(@illllllill_2 RequestBody params);

    /**
     * Check getExcelFile for "" because the response class offers no success flag.
     */
    @illlliilli1i1illll_2("rest/2.0/ocr/v1/table")
    Call<TableOcrResponse> recognizeTable(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/ocr/v1/accurate_basic")
    Call<InvoiceOcrResponse<List<TextLine>>> accurateBasic(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/ocr/v1/multiple_invoice")
    Call<InvoiceOcrResponse<List<InvoiceItem>>> multipleInvoice(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/ocr/v1/remove_handwriting")
    Call<ResultWrapper<String>> removeHandwriting(@illllllill_2 RequestBody requestBody);

    /**
     * Shares InvoiceOcrResponse<InvoiceInfo> with medicalInvoice, so changing InvoiceInfo affects
     * both.
     */
    @illlliilli1i1illll_2("rest/2.0/ocr/v1/medical_detail")
    Call<InvoiceOcrResponse<InvoiceInfo>> medicalDetail(@illllllill_2 RequestBody requestBody);

    /**
     * The same List<AnimalResult> type also backs recognizeAnimal, advancedGeneral and
     * recognizePlant; change AnimalResult with all four in mind.
     */
    @illlliilli1i1illll_2("rest/2.0/image-classify/v1/classify/ingredient")
    Call<ApiResult<List<AnimalResult>>> recognizeIngredient(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/image-classify/v1/redwine")
    Call<ApiResult<WineResult>> recognizeRedWine(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/ocr/v1/bankcard")
    Call<ApiResult<BankCardResult>> recognizeBankCard(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/image-classify/v2/dish")
    Call<ApiResult<List<DishItem>>> recognizeDish(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/image-classify/v1/animal")
    Call<ApiResult<List<AnimalResult>>> recognizeAnimal(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/image-classify/v2/advanced_general")
    Call<ApiResult<List<AnimalResult>>> advancedGeneral(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/image-classify/v1/plant")
    Call<ApiResult<List<AnimalResult>>> recognizePlant(@illllllill_2 RequestBody requestBody);

    /**
     * Takes a multipart body, unlike the other methods here, and its success depends on error_code
     * being 0.
     */
    @illlliilli1i1illll_2("file/2.0/mt/pictrans/v1")
    Call<DataResponse<PasteParams>> translateImage(@illllllill_2 MultipartBody file);

    @illlliilli1i1illll_2("rpc/2.0/mt/texttrans/v1")
    Call<ApiResult<TextTranslation>> translateText(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/image-classify/v1/currency")
    Call<ApiResult<CurrencyResultData>> recognizeCurrency(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/ocr/v1/seal")
    Call<ApiResult<List<SealResult>>> recognizeSeal(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/image-classify/v1/landmark")
    Call<ApiResult<EmptyLandmarkResult>> recognizeLandmark(@illllllill_2 RequestBody requestBody);

    @illlliilli1i1illll_2("rest/2.0/ocr/v1/medical_invoice")
    Call<InvoiceOcrResponse<InvoiceInfo>> medicalInvoice(@illllllill_2 RequestBody requestBody);

}
