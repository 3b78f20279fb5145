/*
 * Bridges OkHttp's asynchronous callbacks to suspended coroutines. Each subclass fixes the Gson
 * type of the reply and how a value is taken from it. The base class resumes the waiting
 * continuation once for each call, whether the call succeeds or fails. The typed subclasses keep
 * the result only when the reply reports success, while CancelCallback keeps the whole reply.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import pay.model.Sku
import pay.model.SubscriptionInfo
import pay.model.UserInfo
import pay.response.BaseResponse

/**
 * Reads the pay server's reply {message, result} and resumes with what [read] takes from it; a
 * failed call or an unreadable reply resumes with null.
 */
internal open class ReplyCallback<T, R>(
    private val cont: CancellableContinuation<R?>,
    private val type: Type,
    private val read: (BaseResponse<T>) -> R?,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        cont.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response even when reading or parsing throws. Any such exception becomes
        // a null reply, so the continuation is still resumed. A missing body passes a null string
        // to Gson, which returns null for it.
        val reply = try {
            response.use { gson.fromJson<BaseResponse<T>>(it.body?.string(), type) }
        } catch (e: Exception) {
            null
        }
        // read runs only on a parsed reply. A null reply and a read that returns null both resume
        // with null.
        cont.resume(reply?.let(read))
    }
}

/**
 * The anonymous TypeToken subclass keeps the generic argument that a plain class literal would
 * lose, so Gson builds UserInfo objects instead of maps.
 */
internal class UserInfoCallback(cont: CancellableContinuation<UserInfo?>) : ReplyCallback<UserInfo, UserInfo>(
    cont, object : TypeToken<BaseResponse<UserInfo>>() {}.type, { if (it.isSuccess()) it.result else null })

internal class SkuListCallback(cont: CancellableContinuation<List<Sku>?>) : ReplyCallback<List<Sku>, List<Sku>>(
    cont, object : TypeToken<BaseResponse<List<Sku>>>() {}.type, { if (it.isSuccess()) it.result else null })

internal class SubscriptionCallback(cont: CancellableContinuation<SubscriptionInfo?>) :
    ReplyCallback<SubscriptionInfo, SubscriptionInfo>(
        cont, object : TypeToken<BaseResponse<SubscriptionInfo>>() {}.type, { if (it.isSuccess()) it.result else null })

/**
 * Resumes with the whole reply, so the caller can read its message.
 */
internal class CancelCallback(cont: CancellableContinuation<BaseResponse<Any>?>) : ReplyCallback<Any, BaseResponse<Any>>(
    cont, object : TypeToken<BaseResponse<Any>>() {}.type, { it })
