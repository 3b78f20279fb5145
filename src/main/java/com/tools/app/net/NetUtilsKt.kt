/*
 * Wraps Retrofit calls as suspend helpers that run execute() on the IO dispatcher and turn any
 * thrown exception into null. Most then require an HTTP success, a non-null body and the body's
 * own isSuccess flag before returning the body or one payload field. They share no state, and a
 * Retrofit Call can execute only once.
 */
package com.tools.app.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

// Each helper runs the blocking call on the IO dispatcher and yields null on failure,
// on an unsuccessful HTTP response, or when the body reports no success.

suspend fun <T> Call<InvoiceOcrResponse<T>>.requestBaiduWords(): InvoiceOcrResponse<T>? =
    runCatching { withContext(Dispatchers.IO) { execute() } }
        .getOrNull()
        ?.takeIf { it.isSuccessful }
        ?.body()
        ?.takeIf { it.isSuccess }

/**
 * Returns only result, so a successful envelope with a null result also yields null.
 */
suspend fun <T> Call<ResultEnvelope<T>>.requestCountResult(): T? =
    runCatching { withContext(Dispatchers.IO) { execute() } }
        .getOrNull()
        ?.takeIf { it.isSuccessful }
        ?.body()
        ?.takeIf { it.isSuccess }
        ?.result

/**
 * Unwraps the data field of a DataResponse.
 */
suspend fun <T> Call<DataResponse<T>>.requestBaiduTrans(): T? = runCatching {
    withContext(Dispatchers.IO) { execute() }
}.getOrNull()
    ?.takeIf { it.isSuccessful }
    ?.body()
    ?.takeIf { it.isSuccess }
    ?.data

suspend fun <T> Call<ApiResult<T>>.requestBaidu(): T? = runCatching {
    withContext(Dispatchers.IO) { execute() }
}.getOrNull()
    ?.takeIf { it.isSuccessful }
    ?.body()
    ?.takeIf { it.isSuccess }
    ?.data

/**
 * Only the HTTP status is checked here; callers receive the whole table body and must judge its
 * content themselves.
 */
suspend fun Call<TableOcrResponse>.requestBaiduTable(): TableOcrResponse? = runCatching {
    withContext(Dispatchers.IO) { execute() }
}.getOrNull()
    ?.takeIf { it.isSuccessful }
    ?.body()

/**
 * Unwraps results rather than data.
 */
suspend fun <T> Call<ResultsResponse<T>>.requestBaiduOffice(): T? = runCatching {
    withContext(Dispatchers.IO) { execute() }
}.getOrNull()
    ?.takeIf { it.isSuccessful }
    ?.body()
    ?.takeIf { it.isSuccess }
    ?.results

/**
 * Unwraps the data field of an ImgProcessResponse.
 */
suspend fun <T> Call<ImgProcessResponse<T>>.requestImgProcessBaidu(): T? = runCatching {
    withContext(Dispatchers.IO) { execute() }
}.getOrNull()
    ?.takeIf { it.isSuccessful }
    ?.body()
    ?.takeIf { it.isSuccess }
    ?.data

/**
 * No status filtering: non-2xx responses are returned as they are, and only a thrown exception
 * yields null after its stack trace is printed.
 */
suspend fun <T> Call<T>.requestResult(): Response<T>? = runCatching {
    withContext(Dispatchers.IO) { execute() }
}.onFailure { it.printStackTrace() }.getOrNull()
