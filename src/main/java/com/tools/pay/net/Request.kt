/*
 * Holds the pay server's base address and one OkHttp client. The client's interceptor stamps every
 * request with the app version and token taken from UserManager. Also makes a blocking logout
 * call.
 */
package com.tools.pay.net

import com.tools.app.net.serverUrl
import com.tools.pay.UserManager
import com.tools.pay.gson
import okhttp3.OkHttpClient
import pay.response.BaseResponse

/**
 * The pay server. Every call carries the app version and the user's token.
 */
internal object Request {

    /**
     * Computed on every read. The trailing slash is trimmed because callers append paths that
     * begin with one.
     */
    val baseUrl get() = serverUrl("https://server.example/").trimEnd('/')

    /**
     * The header values are read for each request, so a token that changes later goes out on the
     * next call.
     */
    val client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header("version", UserManager.getAppVersion())
                .header("token", UserManager.getToken())
                .build()
        )
    }.build()

    /**
     * Blocking; false when the call fails or the server refuses.
     */
    fun logout(): Boolean {
        val request = okhttp3.Request.Builder().url("$baseUrl/api/v1/user/logout").get().build()
        return try {
            // execute blocks the calling thread, so this cannot run on the main thread, where
            // Android refuses network calls.
            client.newCall(request).execute().use {
                // Parsed against the raw class, because only the success flag is read. A null
                // body, unparseable text or any exception counts as false.
                gson.fromJson(it.body?.string(), BaseResponse::class.java)?.isSuccess() == true
            }
        } catch (e: Exception) {
            false
        }
    }
}
