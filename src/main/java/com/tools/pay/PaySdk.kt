/*
 * Connects the app to the pay layer. init stores the application context and the config, registers
 * one PlatformProvider for each platform code and starts UserManager, whose stored flags and user
 * flow then answer the VIP and sign-in queries. Pay and sign-in go to the registered provider. On
 * success they fetch the user again in the activity's scope, then emit an event string and call
 * back. Subscription lookup and cancel are OkHttp calls that suspend until a ReplyCallback resumes
 * them. init must come first, because context and config are lateinit and providers are registered
 * only there.
 */
package com.tools.pay

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tools.pay.net.Request
import com.tools.pay.platform.PlatformProvider
import com.tools.pay.ui.SubInfoActivity
import com.xagz.top.scanner.R
import e3.InitCallback
import e3.ProviderRegistry
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import pay.client.LoginRequest
import pay.client.PayCallback
import pay.client.PayRequest
import pay.core.LoginListener
import pay.model.Sku
import pay.model.SubscriptionInfo
import pay.model.UserInfo
import pay.response.BaseResponse
import payconfig.PaySdkConfig
import payflags.PayFeatureFlags
import stubs.Billing

/**
 * One Gson instance shared by this package's reply parsing, in ReplyCallback and Request.
 */
internal val gson = Gson()

/**
 * The payment layer: the user and VIP state the pay server gives, the SKU catalogue, sign-in and
 * purchases through the pay platforms (0 WeChat, 1 Alipay, 5 Huawei, 7 Honor).
 */
object PaySdk {
    const val PAGE_VIP_SUBSCRIBE = "vip_subscribe"
    const val PAGE_VIP_TERMS = "vip_terms"

    lateinit var context: Context
        private set

    lateinit var config: PaySdkConfig
        private set

    val instance get() = this

    // Carries the event strings "init", "pay", "login" and "logout". The extra buffer of 16 lets
    // tryEmit succeed without suspending while collectors are slow. Nothing is replayed, so an
    // event emitted with no collector is lost.
    private val events = MutableSharedFlow<String>(extraBufferCapacity = 16)

    fun init(context: Context, config: PaySdkConfig) {
        // Keeps the application context, so a passed Activity is not held by this singleton; the
        // elvis covers a null applicationContext.
        this.context = context.applicationContext ?: context
        this.config = config
        for (code in intArrayOf(0, 1, 5, 7)) {
            ProviderRegistry.providers[code] = PlatformProvider(code).apply { init(this@PaySdk.context) }
        }
        // The init event is emitted whatever the callback's two arguments report.
        UserManager.init(InitCallback { _, _ -> events.tryEmit("init") })
    }

    /**
     * The VIP state the pay server last gave.
     */
    fun isVip(): Boolean = PayPreferences.isVip

    // isVIP, isPaid and isPaySdkReady all answer from the same stored flag as isVip.
    fun isVIP() = isVip()

    fun isPaid() = isVip()

    fun isPaySdkReady() = isVip()

    /**
     * Sign-in is offered where a platform with accounts (Huawei, Honor) is ready.
     */
    fun isLoginEnabled() = PayFeatureFlags.isHuaweiEnabled() || PayFeatureFlags.isHonorEnabled()

    // Read from preferences, so it gives the last stored state rather than a fresh answer from the
    // server.
    fun isLoggedIn(): Boolean = PayPreferences.isLogin

    fun userFlow(): StateFlow<UserInfo?> = UserManager.userFlow

    // userInfo and userInfoFlow return the same StateFlow as userFlow.
    val userInfo get() = userFlow()

    fun userInfoFlow() = userFlow()

    fun eventFlow(): SharedFlow<String> = events

    suspend fun refresh() {
        UserManager.fetchUserInfo()
    }

    suspend fun getSkus(): List<Sku>? = UserManager.fetchSkuList(null, true)

    /**
     * Pays for [sku] on its platform; [onSuccess] runs once the platform reports it paid and the
     * user's VIP state was fetched again. A purchase that ends unpaid calls nothing.
     */
    fun pay(activity: Activity, sku: Sku, customData: Map<String, Any>? = null, onSuccess: (Sku) -> Unit) {
        // When no provider is registered for the SKU's platform, pay returns without calling
        // anything.
        val provider = ProviderRegistry.providers[sku.platform] ?: return
        // The custom data is stored under the SKU id before the provider is asked to pay.
        PayPreferences.saveCustomData(sku.skuId ?: "", customData)
        provider.pay(PayRequest(activity, sku, customData), object : PayCallback {
            override fun onSuccess() {
                // fetchUserInfo returns before the event and onSuccess, so both come after the
                // user has been fetched again.
                UserManager.scopeOf(activity).launch {
                    UserManager.fetchUserInfo()
                    events.tryEmit("pay")
                    onSuccess(sku)
                }
            }

            override fun onFail(code: Int, msg: String?) {
            }
        })
    }

    /**
     * A signed-in user gets the subscription page of the given platforms; otherwise signs in
     * through the first of them.
     */
    fun login(activity: Activity, vararg types: Int) {
        if (isLoggedIn()) {
            // A signed-in user with no types still opens the page, with an empty id list.
            SubInfoActivity.start(activity, types)
        } else if (types.isNotEmpty()) {
            // The sign-in result is dropped here; callers learn of a success through the "login"
            // event or the user flow.
            signIn(activity, types[0]) {}
        }
    }

    internal fun signIn(activity: Activity, platform: Int, onResult: (Boolean) -> Unit) {
        // A missing provider reports false at once, so onResult is always called.
        val provider = ProviderRegistry.providers[platform] ?: return onResult(false)
        provider.login(LoginRequest(activity), object : LoginListener {
            override fun onSuccess() {
                UserManager.scopeOf(activity).launch {
                    UserManager.fetchUserInfo()
                    events.tryEmit("login")
                    // Gives the stored sign-in flag after the refetch, so a platform success still
                    // reports false while that flag is false.
                    onResult(isLoggedIn())
                }
            }

            override fun onFail(code: Int, msg: String?) {
                onResult(false)
            }
        })
    }

    suspend fun logout() {
        UserManager.logout()
    }

    // Clears the stored flags and the current user, then emits "logout"; this method makes no
    // server call.
    fun onLogout() {
        PayPreferences.isLogin = false
        PayPreferences.isVip = false
        UserManager.userFlow.value = null
        events.tryEmit("logout")
    }

    /**
     * 注销账号
     */
    suspend fun deleteAccount() {
        // Local state is cleared only when cancelAccount returns true.
        if (UserManager.cancelAccount()) onLogout()
    }

    /**
     * The user's subscription on the platform [id], or null when the server gives none.
     */
    suspend fun loadSubscription(id: Int): SubscriptionInfo? {
        // The call goes through the shared client, whose interceptor adds the version and token
        // headers. The coroutine waits until SubscriptionCallback resumes it.
        val request = okhttp3.Request.Builder().url(Request.baseUrl + "/api/v1/sub/info?platform=$id").get().build()
        return suspendCancellableCoroutine {
            Request.client.newCall(request).enqueue(SubscriptionCallback(it))
        }
    }

    suspend fun cancelSubscription(channel: Int): BaseResponse<Boolean>? {
        // The whole reply is returned, not just its result, so the caller can read the server's
        // message. Null means the call failed or the body could not be parsed.
        val request = okhttp3.Request.Builder().url(Request.baseUrl + "/api/v1/sub/cancel?channel=$channel").get().build()
        return suspendCancellableCoroutine {
            Request.client.newCall(request).enqueue(
                ReplyCallback<Boolean, BaseResponse<Boolean>>(it, object : TypeToken<BaseResponse<Boolean>>() {}.type) { reply -> reply })
        }
    }

    /**
     * The cancel button stays off while the request runs.
     */
    fun beginCancel(activity: Activity) {
        // requireViewById throws when the layout has no view with this id, so these two methods
        // work only on an activity that shows the cancel button.
        activity.requireViewById<View>(R.id.cancel_sub).isEnabled = false
    }

    fun endCancel(activity: Activity) {
        activity.requireViewById<View>(R.id.cancel_sub).isEnabled = true
    }

    fun openAlipaySubscription() {
        Billing.openSubscriptionPage(1)
    }

    // Any code other than the four platforms gives an empty name.
    fun channelName(channel: Int): String = when (channel) {
        0 -> "微信"
        1 -> "支付宝"
        5 -> "华为"
        7 -> "荣耀"
        else -> ""
    }
}
