/*
 * Wraps Retrofit calls as suspend helpers that run the blocking execute() on Dispatchers.IO inside
 * runCatching, so thrown exceptions become null or false instead of propagating. Two builders turn
 * a map or a string into OkHttp request bodies.
 */
package com.tools.app.net

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Call

/**
 * Http请求返回body
 */
suspend fun <T> Call<T>.requestBody(): T? {
    val response = runCatching {
        withContext(Dispatchers.IO) { execute() }
    }
    // A null result covers a thrown exception, a non-2xx status and a 2xx reply with no body
    // alike.
    return if (response.isSuccess && response.getOrThrow().isSuccessful) {
        response.getOrThrow().body()
    } else {
        null
    }
}

/**
 * Http请求返回body
 */
suspend fun Call<Response>.request(): Response? {
    val response = runCatching {
        withContext(Dispatchers.IO) { execute() }
    }
    // Unlike requestBody, the HTTP status is not checked here.
    return if (response.isSuccess) {
        response.getOrThrow().body()
    } else {
        null
    }
}

/**
 * 请求是否成功
 */
suspend fun <T> Call<ResultHolder<T>>.isRequestSuccessful(): Boolean {
    val response = runCatching {
        withContext(Dispatchers.IO) { execute() }
    }
    return if (response.isSuccess && response.getOrThrow().isSuccessful) {
        // Both the HTTP status and the holder's own isSuccess flag must pass, so a 200 carrying a
        // failed holder gives false.
        response.getOrThrow().body()?.isSuccess == true
    } else {
        false
    }
}


/**
 * Http请求返回body并打印异常
 */
suspend fun <T> Call<T>.requestBodyOrPrint(): T? {
    val response = runCatching {
        withContext(Dispatchers.IO) { execute() }
    }
    response.exceptionOrNull()?.printStackTrace()
    // Any status is accepted, and only exceptions are printed.
    return response.getOrNull()?.body()
}


/**
 * Http请求返回data
 */
suspend fun <T> Call<ResultHolder<T>>.requestData(): T? {
    val response = runCatching {
        withContext(Dispatchers.IO) { execute() }
    }
    return if (response.isSuccess && response.getOrThrow().isSuccessful) {
        val body = response.getOrThrow().body()
        // The result comes back only when the holder reports success.
        if (body?.isSuccess == true) body.result else null
    } else {
        null
    }
}

fun <K, V> Map<K, V?>.toJsonRequestBody(): RequestBody {
    val json = Gson().toJson(this)
    return json.toRequestBody("application/json; charset=utf-8".toMediaType())
}

fun String.toUrlEncodedRequestBody(): RequestBody {
    // The string is sent as is and must already be form-encoded, such as "a=1&b=2".
    return this.toByteArray().toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
}
