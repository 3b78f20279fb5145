/*
 * Builds the Retrofit clients, which all share one lenient Gson converter. Clients from
 * getBaiduRetrofit add the token to every call, and the app's own server can be swapped through a
 * system property.
 */
package com.tools.app.net

import com.google.gson.GsonBuilder
import com.tools.app.net.gson.BigDecimalTypeAdapter
import com.tools.app.net.gson.StringTypeAdapter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.math.BigDecimal

/**
 * The server behind [url]: the one the "local.server" system property names when it is set,
 * else [url] itself.
 */
fun serverUrl(url: String): String = System.getProperty("local.server") ?: url

/**
 * Reads the servers' replies leniently: a null or non-text value gives "", an unreadable number 0.
 */
private val converter = GsonConverterFactory.create(GsonBuilder()
    .registerTypeAdapter(String::class.java, StringTypeAdapter())
    .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter()).create())

/**
 * Baidu's REST API takes the access token as the access_token query parameter of each request.
 */
fun getBaiduRetrofit(baseUrl: String, token: String): Retrofit {
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        // Every call through this client gets access_token=<token> added to its query, after any
        // parameters it already has.
        val url = request.url.newBuilder().addQueryParameter("access_token", token).build()
        chain.proceed(request.newBuilder().url(url).build())
    }.build()
    // Retrofit rejects a baseUrl whose path does not end in "/". A new OkHttp client is built on
    // every call of this function.
    return Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(converter).build()
}

/**
 * The item-count API of the app's own server.
 */
fun countApi(): ItemCountApi = Retrofit.Builder().baseUrl(serverUrl("https://server.example/"))
    .addConverterFactory(converter).build().create(ItemCountApi::class.java)
