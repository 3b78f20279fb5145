/*
 * Keeps the payment SDK's user state and wraps its user, SKU, account-cancel and logout requests.
 * Each fetch builds a GET request on Request.baseUrl, enqueues it on Request.client and suspends
 * until the continuation handed to its callback is resumed. Results are then written to
 * PayPreferences and userFlow. init takes the channel from PaySdk.config or asks DeviceIds for it.
 * On the shared main scope, it then logs out once on first open, fetches the user and reports to
 * the InitCallback on the main thread.
 */
package com.tools.pay

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.tools.app.utils.LogUtils
import com.tools.pay.net.Request
import device.DeviceIds
import e3.InitCallback
import e3.ProviderRegistry
import e3.VersionCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import pay.model.Sku
import pay.model.UserInfo
import pay.response.BaseResponse
import q3.AuthStoreKt

internal object UserManager {

    /**
     * Used only by init, and nothing in this object cancels it.
     */
    private val scope = MainScope()

    /**
     * 用户信息
     */
    val userFlow = MutableStateFlow<UserInfo?>(null)

    /**
     * Set by init from config, or later by DeviceIds through setChannel when the configured value
     * is null or empty.
     */
    private var channel: String? = null

    /**
     * 版本号
     */
    fun getAppVersion(): String {
        // A non-blank configured version takes precedence over the installed package's version
        // name.
        val version = PaySdk.config.appVersion
        if (!version.isNullOrBlank()) return version
        // Version name of the installed package, cached once; empty if it cannot be read
        val context = PaySdk.context
        if (VersionCache.versionName == null && context != null) {
            try {
                VersionCache.versionName =
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Throwable) {
                e.printStackTrace()
                VersionCache.versionName = ""
            }
        }
        return VersionCache.versionName ?: ""
    }

    /**
     * token id
     */
    fun getToken(): String {
        // Lookup order: the configured token, then the stored device token, then AuthStoreKt. If
        // AuthStoreKt throws, a hash of the device id plus the package name is used instead.
        var token = PaySdk.config.token
        if (!token.isNullOrBlank()) return token
        token = PayPreferences.deviceToken
        if (!token.isNullOrBlank()) return token
        token = try {
            AuthStoreKt.readToken(PaySdk.context)
        } catch (e: Throwable) {
            Log.e("PaySdk", "baseLibrary getTK error $e")
            VersionCache.hash(
                DeviceIds.deviceId(PaySdk.context) +
                    PaySdk.context.packageName
            )
        }
        // Saving the result means a later call stops at the stored token, as long as that token is
        // non-blank.
        PayPreferences.deviceToken = token
        return token ?: ""
    }

    /**
     * 用户信息
     */
    suspend fun fetchUserInfo(): UserInfo? {
        val url = Request.baseUrl + "/api/v1/user/info"
        // Suspends until the continuation given to UserInfoCallback is resumed with a user or
        // null.
        val info = suspendCancellableCoroutine<UserInfo?> {
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client.newCall(request).enqueue(UserInfoCallback(it))
        }
        // A null result clears the flow and the VIP flag but keeps the stored userId and login
        // flag. The flags are stored before the flow is set, so its collectors read them new.
        if (info == null) {
            PayPreferences.isVip = false
            userFlow.value = null
        } else {
            PayPreferences.userId = info.userId
            PayPreferences.isVip = info.isVip
            PayPreferences.isLogin = !info.account.isNullOrBlank()
            userFlow.value = info
        }
        return info
    }

    /**
     * sku
     */
    suspend fun fetchSkuList(page: String?, isFirst: Boolean): List<Sku>? {
        // Example: page "2" gives baseUrl + /api/v1/sku/skuAll?page=2, and a null page sends no
        // query.
        val url = Request.baseUrl + "/api/v1/sku/skuAll" + (if (page != null) "?page=$page" else "")
        val list = suspendCancellableCoroutine<List<Sku>?> {
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client.newCall(request).enqueue(SkuListCallback(it))
        }
        // A null or empty list is returned as is, and no provider is told about it.
        if (list.isNullOrEmpty()) return list
        // Each non-null registered provider receives the same list and the isFirst flag.
        ProviderRegistry.providers.values.filterNotNull().forEach {
            it.querySkus(isFirst, list)
        }
        return list
    }

    /**
     * 注销账号
     */
    suspend fun cancelAccount(): Boolean {
        val url = Request.baseUrl + "/api/v1/user/cancel"
        val request =
            okhttp3.Request.Builder().url(url).apply { get() }.build()
        val info = suspendCancellableCoroutine<BaseResponse<Any>?> {
            Request.client.newCall(request).enqueue(CancelCallback(it))
        }
        // Only a non-null successful response clears hasRegister. A null or failed response leaves
        // the flag as it was and returns false.
        if (info != null && info.isSuccess()) {
            PayPreferences.hasRegister = false
            return true
        }
        return false
    }

    /**
     * A ComponentActivity's lifecycleScope ends with that activity. Any other activity, or null,
     * gets a new MainScope that nothing here cancels.
     */
    fun scopeOf(activity: Activity?): CoroutineScope {
        if (activity is ComponentActivity) return activity.lifecycleScope
        return MainScope()
    }

    private fun setChannel(value: String) {
        channel = value
    }

    /**
     * Logs out on the IO dispatcher and notifies PaySdk when it succeeded.
     */
    suspend fun logout(): Boolean {
        var loggedOut = false
        // The network logout runs on the IO dispatcher. PaySdk.onLogout is then called back on the
        // caller's context, and only on success.
        withContext(Dispatchers.IO) {
            loggedOut = Request.logout()
        }
        if (loggedOut) PaySdk.onLogout()
        return loggedOut
    }

    /**
     * init
     */
    fun init(cb: InitCallback?) {
        channel = PaySdk.config.channel
        if (channel.isNullOrEmpty()) {
            DeviceIds.fetchChannel(PaySdk.context, ::setChannel)
        }
        scope.launch {
            // On first open, the server session is logged out before the user fetch. The flag is
            // cleared even if that logout fails.
            if (PayPreferences.isFirstOpen) {
                LogUtils.log("is first open, ensure logout")
                withContext(Dispatchers.IO) {
                    Request.logout()
                }
                PayPreferences.isFirstOpen = false
            }
            LogUtils.log("init user")
            val userInfo = fetchUserInfo()
            // The callback gets the stored hasRegister value and the fetched user, which may be
            // null.
            withContext(Dispatchers.Main) {
                cb?.onInit(PayPreferences.hasRegister, userInfo)
            }
        }
    }
}
